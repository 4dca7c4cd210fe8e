/*
 * Dialog listing courseware in two tabs, private and public, and reporting the url of the one
 * picked. On creation it registers with CourseWareInfoChangedObservable and asks ClassroomManager
 * to query both types. Results arrive in onCourseWareInfoChanged, are split by permission and
 * posted to the UI queue, where the list for the reported type replaces its stored copy. One
 * adapter serves both tabs: it starts on the private list and refreshAdapter swaps it to whichever
 * list the selected tab names. Swipe refresh re-queries only the current tab, and onReady drops
 * the observer registration.
 */
package com.tencent.ticsaas.widget.courseware;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.tencent.ticsaas.classroom.ClassroomManager;
import com.tencent.ticsaas.core.R;
import com.tencent.ticsaas.core.coursesware.CoursewareInfo;
import com.tencent.ticsaas.observer.CourseWareInfoChangedListener;
import com.tencent.ticsaas.observer.CourseWareInfoChangedObservable;
import com.tencent.ticsaas.widget.MenuDialog;

import java.util.ArrayList;
import java.util.List;

public class CourseWarePanel extends MenuDialog implements CourseWareInfoChangedListener {

  /**
   * Type codes sent to queryCourseWare and received back in onCourseWareInfoChanged;
   * showCourseWares picks the list to replace by them.
   */
  private static final int PRIVATE_TYPE = 0;
  private static final int PUBLIC_TYPE = 1;

  /**
   * Backing lists for the adapter; they are cleared and refilled in place so the list handed to
   * the adapter stays the same object.
   */
  private List<CoursewareInfo> privateCourseWares = new ArrayList<>();
  private List<CoursewareInfo> publicCourseWares = new ArrayList<>();

  private RecyclerView recyclerView;
  private SwipeRefreshLayout refreshLayout;
  private Button privateButton;
  private Button publicButton;
  private CourseWareInfoAdapter adapter;
  /**
   * Which tab is shown; matches the adapter's starting list and decides which list updates are
   * announced to the adapter.
   */
  private boolean isPrivateSelected = true;

  private Context context;

  private OnCourseWareSelectedListener selectedListener;

  public CourseWarePanel(@NonNull Context context) {
    this(context, R.style.BaseMenuDialog);
  }

  public CourseWarePanel(@NonNull Context context, int themeResId) {
    super(context, themeResId);

    this.context = context;
    inflateContent(R.layout.course_ware_panel_layout);

    refreshLayout = findViewById(R.id.srl_course_ware_container);
    refreshLayout.setOnRefreshListener(this::refreshCourseWare);

    privateButton = findViewById(R.id.btn_private);
    privateButton.setOnClickListener(this::onPrivateClick);
    publicButton = findViewById(R.id.btn_public);
    publicButton.setOnClickListener(this::onPublicClick);

    recyclerView = findViewById(R.id.rv_course_ware_info_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,
        false));

    // The adapter starts on the private list to match the default tab, and is given
    // selectCourseWare to call with a url.
    adapter = new CourseWareInfoAdapter(context, privateCourseWares, this::selectCourseWare);
    recyclerView.setAdapter(adapter);
    adapter.notifyDataSetChanged();

    CourseWareInfoChangedObservable.getInstance().addObserver(this);
    // Both types are requested up front so either tab has data without a swipe.
    queryAllCourseWare();
  }

  private void onPrivateClick(View view) {
    isPrivateSelected = true;
    // The flag is set before the post so refreshAdapter, run later from the view's queue, picks
    // the list for the new tab.
    postRefresh();
    switchTab(privateButton, publicButton);
  }

  private void onPublicClick(View view) {
    isPrivateSelected = false;
    postRefresh();
    switchTab(publicButton, privateButton);
  }

  private void selectCourseWare(String url) {
    if (selectedListener != null) {
      selectedListener.onCourseWareSelected(url);
    }

    // The dialog closes after every selection, whether or not a listener is set.
    this.dismiss();
  }

  private void queryAllCourseWare() {
    ClassroomManager.getInstance().queryCourseWare(PRIVATE_TYPE);
    ClassroomManager.getInstance().queryCourseWare(PUBLIC_TYPE);
  }

  private void switchTab(Button select, Button unselect) {
    setTabSelected(select, true);
    setTabSelected(unselect, false);
  }

  private void setTabSelected(Button view, boolean selected) {
    if (selected) {
      view.setBackgroundResource(R.drawable.underline_button_bg);
      view.setTextColor(ContextCompat.getColor(context, R.color.light_color));
    } else {
      view.setBackground(null);
      view.setTextColor(ContextCompat.getColor(context, R.color.dialog_menu_title_text_color));
    }
  }

  private void refreshCourseWare() {
    // Only the visible tab is re-queried; the other keeps its last list.
    ClassroomManager.getInstance().queryCourseWare(isPrivateSelected ? PRIVATE_TYPE : PUBLIC_TYPE);
  }

  @Override
  public void onCourseWareInfoChanged(int type, List<CoursewareInfo> currentCourseWares) {
    // Each call builds both lists, putting anything whose permission is not exactly "private",
    // null included, into the public one; showCourseWares then keeps only the list matching type.
    // For type 0 with items marked private, public, private, the two private items are stored.
    List<CoursewareInfo> privateCourseWares = new ArrayList<>();
    List<CoursewareInfo> publicCourseWares = new ArrayList<>();
    for (CoursewareInfo courseWare : currentCourseWares) {
      if ("private".equals(courseWare.getPermission())) {
        privateCourseWares.add(courseWare);
      } else {
        publicCourseWares.add(courseWare);
      }
    }

    // Posted to the RecyclerView so list changes and adapter notices run on the UI thread, in
    // order with refreshAdapter.
    recyclerView.post(() -> showCourseWares(type, privateCourseWares, publicCourseWares));
  }

  @SuppressWarnings("unchecked")
  private void showCourseWares(int type, List privateCourseWares, List publicCourseWares) {
    refreshLayout.setRefreshing(false);
    switch (type) {
      case PRIVATE_TYPE: {
        // 清除原有列表
        int currentSize = this.privateCourseWares.size();
        this.privateCourseWares.clear();
        if (isPrivateSelected) {
          adapter.notifyItemRangeRemoved(0, currentSize);
        }
        // 重新显示
        this.privateCourseWares.addAll(privateCourseWares);
        if (isPrivateSelected) {
          adapter.notifyItemRangeInserted(0, privateCourseWares.size());
        }
        break;
      }
      case PUBLIC_TYPE: {
        // 清除原有列表
        int currentSize = this.publicCourseWares.size();
        this.publicCourseWares.clear();
        if (!isPrivateSelected) {
          adapter.notifyItemRangeRemoved(0, currentSize);
        }
        // 重新显示
        this.publicCourseWares.addAll(publicCourseWares);
        if (!isPrivateSelected) {
          adapter.notifyItemRangeInserted(0, publicCourseWares.size());
        }
        break;
      }
      default:
        break;
    }
  }

  private void postRefresh() {
    recyclerView.post(this::refreshAdapter);
  }

  private void refreshAdapter() {
    refreshLayout.setRefreshing(false);
    // Swaps the adapter to the selected list and redraws fully, since the rows can differ entirely
    // between tabs.
    adapter.setCourseWares(isPrivateSelected ? privateCourseWares : publicCourseWares);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onReady() {
    // Unregisters before handing on so later query results no longer reach this panel.
    CourseWareInfoChangedObservable.getInstance().deleteObserver(this);
    super.onReady();
  }

  @Override
  public void show() {
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.gravity = Gravity.CENTER;

    Display display = getWindow().getWindowManager().getDefaultDisplay();
    Point point = new Point();
    display.getSize(point);

    // The window takes 70% of the display each way, e.g. 1920×1080 gives 1344×756; integer
    // division rounds down.
    params.width = point.x * 70 / 100;
    params.height = point.y * 70 / 100;
    getWindow().setAttributes(params);
    super.show();
  }

  public void setOnCourseWareSelectedListener(OnCourseWareSelectedListener listener) {
    this.selectedListener = listener;
  }

  /**
   * Receives the url of the chosen courseware just before the panel closes.
   */
  public interface OnCourseWareSelectedListener {

    void onCourseWareSelected(String url);
  }
}
