package unnamed;

/**
 * Banner请求的应答
 */
public class BannerResponse extends BaseResponse {
}
