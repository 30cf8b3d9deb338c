/*
 * Collects the views of the activity_reports layout: a LinearLayout root, an NToolbar and seven
 * MaterialCardView entries. inflate creates the layout and hands the root to bind. bind looks up
 * each id in turn below the root. It then either builds the object with all eight children or
 * throws a NullPointerException naming the first id it could not find. Every public field of a
 * returned instance is non-null, and each belongs to the tree returned by getRoot.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.NToolbar;

public final class ActivityReportsBinding {
  private final LinearLayout rootView;

  /**
   * The field, its type and the constructor parameter all share the name NToolbar. Java reads the
   * name as a type in declarations and as a variable in expressions, and the parameter hides the
   * field, so the constructor assigns it through this.
   */
  public final NToolbar NToolbar;

  /**
   * bind requires all seven cards, so removing one from the layout makes every bind of it throw,
   * while a card hidden at runtime still binds.
   */
  public final MaterialCardView cvReportCheck;

  public final MaterialCardView cvReportCost;

  public final MaterialCardView cvReportCostTransections;

  public final MaterialCardView cvReportDebtorCreditor;

  public final MaterialCardView cvReportGrowChart;

  public final MaterialCardView cvReportLastTransections;

  public final MaterialCardView cvReportUsers;

  private ActivityReportsBinding(LinearLayout rootView, NToolbar NToolbar,
      MaterialCardView cvReportCheck, MaterialCardView cvReportCost,
      MaterialCardView cvReportCostTransections,
      MaterialCardView cvReportDebtorCreditor,
      MaterialCardView cvReportGrowChart,
      MaterialCardView cvReportLastTransections,
      MaterialCardView cvReportUsers) {
    this.rootView = rootView;
    this.NToolbar = NToolbar;
    this.cvReportCheck = cvReportCheck;
    this.cvReportCost = cvReportCost;
    this.cvReportCostTransections = cvReportCostTransections;
    this.cvReportDebtorCreditor = cvReportDebtorCreditor;
    this.cvReportGrowChart = cvReportGrowChart;
    this.cvReportLastTransections = cvReportLastTransections;
    this.cvReportUsers = cvReportUsers;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityReportsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityReportsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new root itself. With attachToParent true, the
    // root is added through addView and the parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityReportsBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // NToolbar is looked up first, so if the layout lacks it the cards are never searched and
      // the message names NToolbar.
      id = R.id.NToolbar;
      NToolbar NToolbar = ViewBindings.findChildViewById(rootView, id);
      if (NToolbar == null) {
        break missingId;
      }

      id = R.id.cvReportCheck;
      MaterialCardView cvReportCheck = ViewBindings.findChildViewById(rootView, id);
      if (cvReportCheck == null) {
        break missingId;
      }

      id = R.id.cvReportCost;
      MaterialCardView cvReportCost = ViewBindings.findChildViewById(rootView, id);
      if (cvReportCost == null) {
        break missingId;
      }

      id = R.id.cvReportCostTransections;
      MaterialCardView cvReportCostTransections = ViewBindings.findChildViewById(rootView, id);
      if (cvReportCostTransections == null) {
        break missingId;
      }

      id = R.id.cvReportDebtorCreditor;
      MaterialCardView cvReportDebtorCreditor = ViewBindings.findChildViewById(rootView, id);
      if (cvReportDebtorCreditor == null) {
        break missingId;
      }

      id = R.id.cvReportGrowChart;
      MaterialCardView cvReportGrowChart = ViewBindings.findChildViewById(rootView, id);
      if (cvReportGrowChart == null) {
        break missingId;
      }

      id = R.id.cvReportLastTransections;
      MaterialCardView cvReportLastTransections = ViewBindings.findChildViewById(rootView, id);
      if (cvReportLastTransections == null) {
        break missingId;
      }

      id = R.id.cvReportUsers;
      MaterialCardView cvReportUsers = ViewBindings.findChildViewById(rootView, id);
      if (cvReportUsers == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all eight lookups succeed.
      return new ActivityReportsBinding((LinearLayout) rootView, NToolbar, cvReportCheck,
          cvReportCost, cvReportCostTransections, cvReportDebtorCreditor, cvReportGrowChart,
          cvReportLastTransections, cvReportUsers);
    }
    // Example: a layout without cvReportUsers passes the first seven lookups, breaks with id set
    // to R.id.cvReportUsers, and produces a message ending in ":id/cvReportUsers".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
