package unnamed;

/**
 * VersionManager catches and only prints exceptions thrown from onVersionResult.
 */
public interface OnVersionResultListener {

    /**
     * 检测更新回调结果
     *
     * @param errorCode 错误码
     * @param info      更新内容（如果已是最新版本，则为null）
     */
    void onVersionResult(int errorCode, VersionInfo info);
}
