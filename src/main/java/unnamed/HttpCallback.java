/*
 * Receives a parsed banner reply; HttpPresenter calls it after a successful request.
 */
package unnamed;

public interface HttpCallback {
	void onResponse(BannerResponse response);
}
