package unnamed;

/**
 * Row model of the refresh sample's holder, holding the name it shows.
 */
public class RefreshSampleItem {
    public String name;
}
