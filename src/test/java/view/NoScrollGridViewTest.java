package view;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoScrollGridViewTest {
  @Test
  public void measuresEveryRowInsideAScrollingParent() {
    NoScrollGridView grid = new NoScrollGridView(RuntimeEnvironment.getApplication());
    grid.setNumColumns(1);
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < 20; i++) rows.add("row " + i);
    grid.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, rows));
    grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    View row = grid.getAdapter().getView(0, null, grid);
    row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    assertTrue("all 20 rows measured: " + grid.getMeasuredHeight(), grid.getMeasuredHeight() >= 20 * row.getMeasuredHeight());
  }
}
