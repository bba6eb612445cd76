/*
 * Walks the category grid to a status list and on into the editor, and checks what DBHelper
 * returns for each category name. CategoryActivity starts StatusListActivity with the category
 * name as the "category" extra and finishes itself; the list then starts ShayriEditActivity with
 * the tapped row's text as "status". Each launched intent is replayed into a fresh Robolectric
 * activity, so the next screen gets exactly what the previous one sent.
 */
package com.belmenex.writepunjabitextonphoto.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belmenex.writepunjabitextonphoto.R;
import com.belmenex.writepunjabitextonphoto.model.Category;
import com.belmenex.writepunjabitextonphoto.model.Status;
import com.belmenex.writepunjabitextonphoto.utils.Constants;
import com.belmenex.writepunjabitextonphoto.utils.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryFlowTest {

    @Test
    public void aCategoryOpensItsStatusesAndAStatusOpensTheEditor() {
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        RecyclerView grid = categories.findViewById(R.id.rv_category);
        // One grid cell for each entry of Constants.getCategories.
        assertEquals(Constants.getCategories().size(), grid.getAdapter().getItemCount());
        // View holders for the first two cells exist because setup has already laid the grid out.
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        // Two columns with the same gap at both edges and between them.
        assertEquals(first.getTop(), second.getTop());
        // The first cell's left edge is the outer gap; the next two checks require the middle gap
        // and the right gap to equal it.
        int gap = first.getLeft();
        assertTrue(gap > 0);
        assertEquals(gap, second.getLeft() - first.getRight());
        assertEquals(gap, grid.getWidth() - second.getRight());

        // Position 1 is Sad, so this test depends on the category order in Constants.
        second.performClick();
        Intent toList = shadowOf(categories).getNextStartedActivity();
        assertEquals("Sad", toList.getStringExtra("category"));
        assertTrue(categories.isFinishing());

        StatusListActivity list = Robolectric.buildActivity(StatusListActivity.class, toList).setup().get();
        assertEquals("Sad", ((TextView) list.findViewById(R.id.tv_toolbar_title)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.rv_status);
        // Sad has two statuses, so position 1 is its last row.
        assertEquals(2, rows.getAdapter().getItemCount());
        TextView row = (TextView) rows.findViewHolderForAdapterPosition(1).itemView;
        row.performClick();
        Intent toEditor = shadowOf(list).getNextStartedActivity();
        assertEquals(ShayriEditActivity.class.getName(), toEditor.getComponent().getClassName());
        // The row text, the extra and the second Sad status from DBHelper must all match, so the
        // list keeps DBHelper's order.
        assertEquals(DBHelper.getAllStatus(list, "Sad").get(1).getStatus(), toEditor.getStringExtra("status"));
        assertEquals(row.getText().toString(), toEditor.getStringExtra("status"));
    }

    @Test
    public void eachCategoryGetsOnlyItsOwnStatusesAndAnUnknownOneNone() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Status> love = DBHelper.getAllStatus(context, "Love");
        ArrayList<Status> sad = DBHelper.getAllStatus(context, "Sad");
        assertEquals("ਦਿਲ ਦੀ ਗੱਲ ਅੱਖਾਂ ਨੇ ਕਹਿ ਦਿੱਤੀ।", love.get(1).getStatus());
        // No status text may appear under both Love and Sad.
        for (Status status : love) {
            for (Status other : sad) {
                assertFalse(status.getStatus().equals(other.getStatus()));
            }
        }
        for (Category category : Constants.getCategories()) {
            // The category name is the failure message, naming whichever category has fewer than
            // two statuses.
            assertTrue(category.getName(), DBHelper.getAllStatus(context, category.getName()).size() >= 2);
        }
        // An unknown name gives an empty list rather than null or an exception.
        assertTrue(DBHelper.getAllStatus(context, "Unknown").isEmpty());

        Intent unknown = new Intent(context, StatusListActivity.class).putExtra("category", "Unknown");
        StatusListActivity list = Robolectric.buildActivity(StatusListActivity.class, unknown).setup().get();
        // The list screen copes with that empty result and shows no rows.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_status)).getAdapter().getItemCount());
    }
}
