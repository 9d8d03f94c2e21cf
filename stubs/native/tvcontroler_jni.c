/*
 * Stand-in for libTVControler_jni, the TV-control library that
 * mars.tvcontroler.Native.TVControler loads and that cannot be had. Plain C with JNI: every native
 * method asks the TV at the given (or the selected) address over TCP on the TV's control port 9987
 * (the port TVControler probes), one tab-separated request line each, and hands on what the TV
 * answers. The stand-in TV (stubs/server/java/standin/tv) answers these requests.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

#define TV_PORT 9987

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char selected_ip[64];
static char selected_name[256];

static int send_all(int fd, const char *buf, size_t len) {
    while (len > 0) {
        ssize_t n = send(fd, buf, len, 0);
        if (n <= 0) return -1;
        buf += n;
        len -= (size_t) n;
    }
    return 0;
}

/* Sends one request line (and the file at payload_path, if given) to ip:9987 and returns the
 * TV's one-line answer in reply; returns 0 on an answer, -1 when the TV could not be reached. */
static int ask(const char *ip, const char *line, const char *payload_path, char *reply, size_t size) {
    struct sockaddr_in addr;
    struct timeval send_timeout = {1, 0}, recv_timeout = {10, 0};
    int fd, ok = -1;
    size_t used = 0;
    memset(&addr, 0, sizeof(addr));
    addr.sin_family = AF_INET;
    addr.sin_port = htons(TV_PORT);
    if (ip == NULL || inet_pton(AF_INET, ip, &addr.sin_addr) != 1) return -1;
    fd = socket(AF_INET, SOCK_STREAM, 0);
    if (fd < 0) return -1;
    setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &send_timeout, sizeof(send_timeout));
    setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &recv_timeout, sizeof(recv_timeout));
    if (connect(fd, (struct sockaddr *) &addr, sizeof(addr)) == 0 && send_all(fd, line, strlen(line)) == 0) {
        ok = 0;
        if (payload_path != NULL) {
            FILE *f = fopen(payload_path, "rb");
            char buf[8192];
            size_t n;
            while (f != NULL && ok == 0 && (n = fread(buf, 1, sizeof(buf), f)) > 0) ok = send_all(fd, buf, n);
            if (f != NULL) fclose(f);
        }
        while (ok == 0 && used + 1 < size) {
            ssize_t n = recv(fd, reply + used, 1, 0);
            if (n <= 0) { ok = used > 0 ? 0 : -1; break; }
            if (reply[used] == '\n') break;
            used++;
        }
        reply[used] = '\0';
    }
    close(fd);
    return ok;
}

/* Copies the selected TV's address; returns 0 when a TV is selected. */
static int selected(char *ip) {
    pthread_mutex_lock(&lock);
    strcpy(ip, selected_ip);
    pthread_mutex_unlock(&lock);
    return ip[0] ? 0 : -1;
}

static jstring ask_string(JNIEnv *env, const char *ip, const char *line) {
    char reply[512];
    if (ask(ip, line, NULL, reply, sizeof(reply)) != 0) return NULL;
    return (*env)->NewStringUTF(env, reply);
}

static jstring ask_jstring(JNIEnv *env, jstring jip, const char *line) {
    const char *ip;
    jstring result;
    if (jip == NULL) return NULL;
    ip = (*env)->GetStringUTFChars(env, jip, NULL);
    result = ask_string(env, ip, line);
    (*env)->ReleaseStringUTFChars(env, jip, ip);
    return result;
}

/* Asks the selected TV "VERB\ta\tb\tc" and returns its numeric answer, -1 without an answer. */
static jint ask_code(JNIEnv *env, const char *verb, jstring a, jstring b, jstring c, const char *payload) {
    char ip[64], line[2048], reply[64];
    const char *s[3] = {"", "", ""};
    jstring j[3];
    int i, ok;
    j[0] = a; j[1] = b; j[2] = c;
    if (selected(ip) != 0) return -1;
    for (i = 0; i < 3; i++) if (j[i] != NULL) s[i] = (*env)->GetStringUTFChars(env, j[i], NULL);
    snprintf(line, sizeof(line), "%s\t%s\t%s\t%s\n", verb, s[0], s[1], s[2]);
    for (i = 0; i < 3; i++) if (j[i] != NULL) (*env)->ReleaseStringUTFChars(env, j[i], s[i]);
    ok = ask(ip, line, payload, reply, sizeof(reply));
    return ok == 0 ? atoi(reply) : -1;
}

/* Nothing to set up: TVs are found by TVControler's subnet sweep (DeviceDetectTask) asking tvDetect. */
JNIEXPORT jboolean JNICALL Java_mars_tvcontroler_Native_TVControler_initialize(JNIEnv *env, jobject self,
        jstring pkg, jstring files, jstring broadcast) {
    return JNI_TRUE;
}

JNIEXPORT jstring JNICALL Java_mars_tvcontroler_Native_TVControler_clearDeviceList(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    selected_ip[0] = '\0';
    selected_name[0] = '\0';
    pthread_mutex_unlock(&lock);
    return NULL;
}

JNIEXPORT jstring JNICALL Java_mars_tvcontroler_Native_TVControler_doCommandX(JNIEnv *env, jobject self, jint command) {
    char ip[64], line[32];
    if (selected(ip) != 0) return NULL;
    snprintf(line, sizeof(line), "KEY\t%d\n", (int) command);
    return ask_string(env, ip, line);
}

JNIEXPORT jstring JNICALL Java_mars_tvcontroler_Native_TVControler_tvDetect(JNIEnv *env, jobject self, jstring address) {
    return ask_jstring(env, address, "NAME\n");
}

JNIEXPORT jboolean JNICALL Java_mars_tvcontroler_Native_TVControler_tvIsOnline(JNIEnv *env, jobject self, jstring id) {
    jstring name = ask_jstring(env, id, "NAME\n");
    return name != NULL ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jstring JNICALL Java_mars_tvcontroler_Native_TVControler_selectTVX(JNIEnv *env, jobject self, jstring jip) {
    char reply[256];
    const char *ip = (*env)->GetStringUTFChars(env, jip, NULL);
    jstring result = NULL;
    if (ask(ip, "NAME\n", NULL, reply, sizeof(reply)) == 0 && strlen(ip) < sizeof(selected_ip)) {
        pthread_mutex_lock(&lock);
        strcpy(selected_ip, ip);
        strcpy(selected_name, reply);
        pthread_mutex_unlock(&lock);
        result = (*env)->NewStringUTF(env, reply);
    }
    (*env)->ReleaseStringUTFChars(env, jip, ip);
    return result;
}

JNIEXPORT jint JNICALL Java_mars_tvcontroler_Native_TVControler_doRemoteStartService(JNIEnv *env, jobject self,
        jstring serviceClass, jstring params, jstring uuid) {
    return ask_code(env, "SERVICE", params, serviceClass, uuid, NULL);
}

JNIEXPORT jint JNICALL Java_mars_tvcontroler_Native_TVControler_doRemoteStartActivity(JNIEnv *env, jobject self,
        jstring activityClass, jstring params, jstring uuid) {
    return ask_code(env, "ACTIVITY", params, activityClass, uuid, NULL);
}

/* Sends the APK at path (params) to the selected TV with the code (uuid) that the TV showed. */
JNIEXPORT jint JNICALL Java_mars_tvcontroler_Native_TVControler_doRemoteInstall(JNIEnv *env, jobject self,
        jstring uuid, jstring params) {
    char path[1024];
    const char *s;
    FILE *f;
    jint result = -1;
    if (params == NULL) return -1;
    s = (*env)->GetStringUTFChars(env, params, NULL);
    snprintf(path, sizeof(path), "%s", s);
    (*env)->ReleaseStringUTFChars(env, params, s);
    f = fopen(path, "rb");
    if (f != NULL) {
        char size[32];
        jstring jsize;
        fseek(f, 0, SEEK_END);
        snprintf(size, sizeof(size), "%ld", ftell(f));
        fclose(f);
        jsize = (*env)->NewStringUTF(env, size);
        result = ask_code(env, "INSTALL", uuid, jsize, NULL, path);
    }
    return result;
}

JNIEXPORT jstring JNICALL Java_mars_tvcontroler_Native_TVControler_getDeviceMac(JNIEnv *env, jobject self, jstring ip) {
    return ask_jstring(env, ip, "MAC\n");
}

JNIEXPORT jstring JNICALL Java_mars_tvcontroler_Native_TVControler_getSelectedTV(JNIEnv *env, jobject self) {
    char value[320];
    pthread_mutex_lock(&lock);
    value[0] = '\0';
    if (selected_ip[0]) snprintf(value, sizeof(value), "%s,%s", selected_ip, selected_name);
    pthread_mutex_unlock(&lock);
    return value[0] ? (*env)->NewStringUTF(env, value) : NULL;
}
