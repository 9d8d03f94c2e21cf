/*
 * Adds nothing to BaseResponse, so only its inherited fields get parsed.
 */
package unnamed;

public class EmptyJsonResponse extends BaseResponse{
}
