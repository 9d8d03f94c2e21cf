#!/usr/bin/env bash
# Builds the stand-in of libTVControler_jni (stubs/native) with gcc: $1 = java.home, $2 = output folder.
# JNI headers come from the JDK: java.home, else the folder of the javac on PATH.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
jdk=$1
out=$2
[ -f "$jdk/include/jni.h" ] || jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
command -v gcc >/dev/null || { echo "gcc not found: apt-get install gcc" >&2; exit 1; }
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -Wno-unused-parameter -I"$jdk/include" -I"$jdk/include/linux" \
  -o "$out/libTVControler_jni.so" "$base/stubs/native/tvcontroler_jni.c" -lpthread
