/*
 * Builds the drawer adapter from seven menu entries parsed with Gson and a section-size list of 2,
 * 3 and 2. It then binds and clicks every row in turn, each through a fresh view holder on a
 * vertical RecyclerView. Row texts and separator visibilities are joined into one string, so a
 * single comparison checks both the capitalized titles and where each section closes. A last
 * rebind of row 1 checks that the separator does not depend on the order rows are bound in.
 */
package adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrito.cosmopolitan.R;

import home.HamburgerData.DataBean.HamburgerMenuBean.MenuBean;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer's sections: a separator closes every section but the last; a row reports its place. */
@RunWith(RobolectricTestRunner.class)
public class CustomRecyclerDrawerAdapterTest {

    @Test
    public void separatorsCloseEachSectionButTheLastAndRowsReportTheirPosition() {
        List<MenuBean> items = new Gson().fromJson("[{title:'home'},{title:'fashion'},{title:'bookmark'},{title:'settings'},"
                + "{title:'follow us'},{title:'about us'},{title:'share app'}]", new TypeToken<List<MenuBean>>() { }.getType());
        // A one-slot array lets the click lambda write the reported position; each row's click
        // overwrites it before that row is checked.
        int[] clicked = {-1};
        // The sizes 2, 3 and 2 sum to the seven items, so separators are expected after rows 1 and
        // 4 and none after the last row, row 6.
        CustomRecyclerDrawerAdapter adapter = new CustomRecyclerDrawerAdapter(RuntimeEnvironment.getApplication(),
                R.layout.custom_drawer_item, items, Arrays.asList(2, 3, 2), (v, position) -> clicked[0] = position);
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder for every row, so nothing left from an earlier bind can make a row look
            // right.
            CustomRecyclerDrawerAdapter.ViewHolder row = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(row, i);
            // Appends " | " after a row whose separator is visible and ", " otherwise; for example
            // row 1 gives "Fashion | " and row 2 gives "Bookmark, ".
            shown.append(((TextView) row.itemView.findViewById(R.id.itemname)).getText())
                    .append(row.itemView.findViewById(R.id.line_seperator).getVisibility() == View.VISIBLE ? " | " : ", ");
            row.itemView.performClick();
            // The listener must receive the row's own index; for example clicking row 3 must
            // report 3.
            assertEquals(i, clicked[0]);
        }
        assertEquals("Home, Fashion | Bookmark, Settings, Follow us | About us, Share app, ", shown.toString());
        // Scrolled back up, a row bound again still closes its section.
        CustomRecyclerDrawerAdapter.ViewHolder again = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(again, 1);
        assertEquals(View.VISIBLE, again.itemView.findViewById(R.id.line_seperator).getVisibility());
    }
}
