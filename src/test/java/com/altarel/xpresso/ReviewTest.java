/*
 * Signs in and opens the ratings screen for a shop passed in the intent, then waits for its two
 * reviews to load and lay out. A one-star review is then posted through the write dialog and the
 * shop's new average is checked. Finally the server is stopped and a second submit must be toasted
 * as a failure.
 */
package com.altarel.xpresso;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altarel.xpresso.activity.RatingAndReviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ReviewTest extends AppTest {
    // The shop's reviews are listed and a posted review changes its average; a failed post is told.
    @Test
    public void listsReviewsAndPostsOne() {
        signInAsAda();
        Intent in = new Intent().putExtra("unique_id", ADA).putExtra("data", shop("Bean There"));
        RatingAndReviewActivity a = Robolectric.buildActivity(RatingAndReviewActivity.class, in).setup().get();
        RecyclerView rv = a.findViewById(R.id.rec_rating_review);
        // Both counts are awaited: the adapter fills first, but getChildAt also needs the rows
        // laid out.
        await(() -> rv.getAdapter().getItemCount() == 2 && rv.getChildCount() == 2);
        assertEquals("Best flat white downtown.", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_review)).getText().toString());
        a.findViewById(R.id.tv_write_review).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.ed_review)).setText("Cold.");
        ((MaterialRatingBar) d.findViewById(R.id.rating_bar)).setRating(1f);
        d.findViewById(R.id.btn_submit).performClick();
        await(() -> "Review Submitted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3.3", shop("Bean There").getAverage_rating());
        server.stop();
        a.findViewById(R.id.tv_write_review).performClick();
        // This second dialog is submitted with its fields untouched; only the failing request's
        // toast is checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        await(() -> "No Network".equals(ShadowToast.getTextOfLatestToast()));
    }
}
