package unnamed;

/**
 * A game video of the game tab's list: its cached row, and whether it is being cast. A projection
 * state other than 0 marks the video the TV plays.
 */
public class GameVideo extends GameVideoModel {
    private int projectionState;

    public GameVideo(GameVideoModel model) {
        super(model.getTargetUrl(), model.getPosterUrl(), model.getDuration(), model.getTitle(), model.getState());
        this.projectionState = model.getState();
    }

    public int getProjectionState() {
        return projectionState;
    }

    public void setProjectionState(int projectionState) {
        this.projectionState = projectionState;
    }
}
