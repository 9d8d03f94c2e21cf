javascript:(function () {
    /* The page side of the host's prompt() protocol: the hook says it is in, hands each video
       that starts playing to the host to cast, and stops once the host's page is gone. */
    if (window.webVideoHook) {
        return;
    }
    window.webVideoHook = true;
    prompt('jsLoaded');
    function cast(video) {
        video.pause();
        prompt('sendVideoInfo', JSON.stringify([{title: document.title, url: video.currentSrc || video.src,
            IPLAY: 1, DOMAIN: location.host}]));
    }
    function watch() {
        if (prompt('getStop') == '1') {
            return;
        }
        var videos = document.getElementsByTagName('video');
        for (var i = 0; i < videos.length; i++) {
            if (!videos[i].webVideoHook) {
                videos[i].webVideoHook = true;
                videos[i].addEventListener('play', function () { cast(this); });
            }
        }
        setTimeout(watch, 1000);
    }
    watch();
})();
