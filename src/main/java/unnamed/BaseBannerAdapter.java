package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of a BannerView, one per item, each built by createView. With autoPlay the banner turns
 * its pages by itself.
 */
public abstract class BaseBannerAdapter<T> extends PagerAdapter {
    protected Context context;
    protected ArrayList<T> data;
    private final boolean autoPlay;

    public BaseBannerAdapter(Context context, ArrayList<T> data, boolean autoPlay) {
        this.context = context;
        this.data = data;
        this.autoPlay = autoPlay;
    }

    protected abstract View createView(T item);

    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createView(data.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
