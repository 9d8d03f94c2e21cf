package unnamed;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeaderFooterAdapterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private RecyclerView.Adapter<RecyclerView.ViewHolder> rows(final int count) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return count;
            }
        };
    }

    @Test
    public void headersComeFirstFootersLastAndRowsAreShiftedByTheHeaders() {
        RecyclerView list = new RecyclerView(app);
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(rows(3));
        list.setAdapter(adapter);
        View header = new View(app);
        View footer = new View(app);
        HeaderFooterHelper.addHeader(list, header);
        HeaderFooterHelper.addHeader(list, new View(app));
        HeaderFooterHelper.addFooter(list, footer);

        assertEquals(5, adapter.getItemCount());
        assertTrue(adapter.isHeader(0));
        assertFalse(adapter.isHeader(1));
        assertFalse(adapter.isFooter(3));
        assertTrue(adapter.isFooter(4));
        assertSame(header, adapter.onCreateViewHolder(list, adapter.getItemViewType(0)).itemView);
        assertSame(footer, adapter.onCreateViewHolder(list, adapter.getItemViewType(4)).itemView);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(3));
        adapter.onBindViewHolder(row, 3);
        assertEquals("row 2", ((TextView) row.itemView).getText().toString());

        HeaderSpanSizeLookup spans = new HeaderSpanSizeLookup(adapter, 3);
        assertEquals(3, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(2));
        assertEquals(3, spans.getSpanSize(4));

        HeaderFooterHelper.removeFooter(list);
        assertEquals(4, adapter.getItemCount());
        assertFalse(adapter.isFooter(3));
    }
}
