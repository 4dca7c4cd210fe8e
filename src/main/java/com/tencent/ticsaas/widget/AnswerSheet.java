/*
 * Shows a multiple-choice answer sheet as a dialog. Options appear as check boxes, five per row.
 * Each toggle passes from OptionViewHolder through OptionsAdapter to onOptionChecked, which
 * updates the selectedAnswers set and echoes it in the hint line. show() clears the selection,
 * sizes the window and starts an elapsed-time chronometer, and the commit button sends the
 * selection through the classroom's question manager. On success the sheet is marked submitted;
 * then, on the UI thread, the timer stops, the controls are disabled, the hint shows the result
 * against the returned correct answers, and an exit icon appears.
 */
package com.tencent.ticsaas.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.ticsaas.Config;
import com.tencent.ticsaas.classroom.ClassroomManager;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.R;
import com.tencent.ticsaas.core.question.protocol.AnswerResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AnswerSheet extends Dialog {

    private static final String TAG              = "AnswerSheet";

    private              TextView hintView;
    private              ImageView       exitView;

    private RecyclerView optionList;
    private OptionsAdapter adapter;
    private Chronometer   timer;

    private String          questionId;
    private List<AnswerOption> options;
    /**
     * Holds option texts, not options, so two options with identical text count as one selection.
     * It feeds the hint text and also the checked state restored when rows are rebound.
     */
    private HashSet<String> selectedAnswers      = new HashSet<>();

    /**
     * Set once a commit succeeds; after that, onOptionChecked ignores toggles and shows a toast
     * instead.
     */
    private boolean submitted;

    public AnswerSheet(@NonNull Context context, String questionId, List<AnswerOption> options) {
        super(context, R.style.BaseMenuDialog);
        this.submitted = false;
        this.questionId = questionId;
        this.options = options;


        /**  Start Setting the Style of this Dialog  */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // Together with the key listener below, which consumes the back key, this means back does
        // not close the sheet.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        /**  End Setting the Style of this Dialog  */

        setContentView(R.layout.dialog_multi_options_layout);

        hintView = findViewById(R.id.tv_answer_sheet_hint);
        // Starts with an empty selection in the hint; onOptionChecked later fills the same format
        // argument with joinSelected().
        hintView.setText(getContext().getString(R.string.answer_sheet_hint, ""));
        exitView = findViewById(R.id.iv_answer_sheet_exit);

        timer = findViewById(R.id.answer_chronometer);
        optionList = findViewById(R.id.rv_answer_sheet_options);
        // Five option cells per grid row.
        optionList.setLayoutManager(new GridLayoutManager(context, 5));
        // 15 dp converted to pixels for this display, e.g. 30 px at density 2.0.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
        optionList.addItemDecoration(new SpacesItemDecoration(space));

        // Check changes from every row end up in onOptionChecked.
        adapter = new OptionsAdapter(options, this::onOptionChecked);
        optionList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        findViewById(R.id.btn_commit_answers).setOnClickListener(v -> commitAnswers(v));

        // Returning true for the back key consumes both its down and up events, so back never
        // reaches the dialog's own handling; other keys fall through.
        setOnKeyListener((di, keyCode, event) -> isBackKey(di, keyCode, event));
    }

    /**
     * Adds or removes the option's text as its box toggles, then rewrites the hint. For example,
     * checking A and then C shows the set joined as " A C ", though set order is not guaranteed.
     */
    private void onOptionChecked(AnswerOption option, boolean isChecked) {
        // After a successful commit the set no longer changes, so later toggles cannot alter what
        // showResult compares and displays.
        if (submitted) {
            Toast.makeText(getContext(), "您已完成作答", Toast.LENGTH_SHORT).show();
            return;
        }

        if (isChecked) {
            selectedAnswers.add(option.getText());
        } else {
            selectedAnswers.remove(option.getText());
        }

        hintView.setText(getContext().getString(R.string.answer_sheet_hint, joinSelected()));
    }

    @Override
    public void dismiss() {
        // Stops the chronometer whenever the sheet goes away, whether from the exit icon or from a
        // caller.
        super.dismiss();
        stopTimer();
    }

    @Override
    public void show() {
        // Each showing starts with no selection.
        selectedAnswers.clear();
        WindowManager.LayoutParams params = getWindow().getAttributes();

        params.gravity = Gravity.CENTER;

        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);

        // 65% of the display width, e.g. 1248 px on a display 1920 px wide.
        params.width = size.x * 65 / 100;

        getWindow().setAttributes(params);

        super.show();

        // The timer starts only after the window has been shown.
        startTimer();
    }

    /**
     * 启动计时器
     */
    public void startTimer() {
        // Resetting the base to now makes the chronometer count from zero on each show.
        timer.setBase(SystemClock.elapsedRealtime());

        // Computed right after the base is set, so the difference is a few milliseconds and the
        // integer divisions give 0. The format prefix is therefore "00:".
        int hour = (int) ((SystemClock.elapsedRealtime() - timer.getBase()) / 1000 / 60);
        timer.setFormat("0" + hour + ":" + getContext().getString(R.string.answer_sheet_countdown));
        timer.start();//开始计时
    }

    /**
     * 停止计时器
     */
    public void stopTimer() {
        timer.stop();//停止计时
    }

    /**
     * Copies the current selection into an array and sends it with the class id and this sheet's
     * question id. An empty selection is sent as an empty array.
     */
    private void commitAnswers(View source) {
        Config config = ClassroomManager.getInstance().getConfig();

        String[] answers = new String[selectedAnswers.size()];
        answers = selectedAnswers.toArray(answers);
        ClassroomManager.getInstance().getQuestionManager().answer(config.getClassId(), questionId, answers, new Callback() {
            @Override
            public void onSuccess(Object data) {
                onCommitSuccess(source, (AnswerResponse) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // A failed commit leaves submitted false, so options can still be changed and
                // committed again. The toast is posted through hintView so it runs on the UI
                // thread.
                hintView.post(() -> Toast.makeText(getContext(), getContext().getString(R.string.answer_sheet_commit_error),
                        Toast.LENGTH_SHORT).show());
                Logger.i(TAG, "QuestionManager#answer onError: errCode: " + errCode + ", errMsg: " + errMsg);
            }
        });
    }

    private void onCommitSuccess(View source, AnswerResponse response) {
        // Set before the UI work is posted, so toggles arriving in the meantime are already
        // refused.
        submitted = true;
        // Posting through hintView runs showResult on the UI thread, whatever thread the callback
        // arrives on.
        hintView.post(() -> showResult(source, response));
    }

    private void showResult(View source, AnswerResponse response) {
        // Locks the sheet: the timer stops, and the commit button and the option boxes that
        // currently have views are disabled.
        timer.stop();
        source.setEnabled(false);
        disableOptions();

        List<String> correctAnswers = response.getCorrectAnswers();

        // Compares as sets, ignoring order and duplicates. Selected {A,B} against correct [B,A]
        // counts as correct; {A} against [A,B] does not.
        boolean correct = sameAnswers(new ArrayList<>(selectedAnswers), correctAnswers);

        // The result string embeds the joined selection and a correct or wrong word taken from
        // resources.
        String result =
                getContext().getString(R.string.answer_sheet_result, joinSelected(),
                        correct ? getContext().getString(R.string.answer_sheet_correct_answer)
                                : getContext().getString(R.string.answer_sheet_wrong_answer));

        SpannableString styledResult = new SpannableString(result);

        int len = styledResult.length();

        // Both spans are placed by fixed counts back from the end of the formatted string, not by
        // searching the text. For a length of 30, the color covers characters 19 to 23 and the
        // icon covers 24 to 30.
        styledResult.setSpan(new ForegroundColorSpan(correct ?
                        ContextCompat.getColor(getContext(), R.color.light_color) : Color.RED), len - 11, len - 7,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Drawable icon = ContextCompat.getDrawable(getContext(), correct ? R.drawable.vector_drawable_correct :
                R.drawable.vector_drawable_wrong);
        if (null != icon) {
            // Sized to one text line so the icon sits inline with the hint.
            icon.setBounds(0, 0, hintView.getLineHeight(), hintView.getLineHeight());
            // The image span draws the icon in place of the last six characters.
            styledResult.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), len - 6, len,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        hintView.setText(styledResult);

        // The exit icon appears only once a result is shown, and it is wired to dismiss().
        exitView.setVisibility(View.VISIBLE);
        exitView.setOnClickListener(v -> onExitClick(v));

    }

    private void onExitClick(View v) {
        dismiss();
    }

    /**
     * findViewHolderForAdapterPosition returns null for positions without a laid-out view; those
     * positions are skipped.
     */
    private void disableOptions() {
        int itemCount = options.size();
        for (int i = 0; i < itemCount; i++) {
            OptionViewHolder holder = (OptionViewHolder) optionList.findViewHolderForAdapterPosition(i);

            if (null != holder) {
                holder.disable();
            }
        }
    }

    private boolean sameAnswers(List<String> selected, List<String> correct) {
        return selected.containsAll(correct) && correct.containsAll(selected);
    }

    /**
     * Starts and ends with a space and puts one space between items: {A,B} gives " A B ", and an
     * empty set gives " ". Order follows the HashSet's iteration.
     */
    private String joinSelected() {
        StringBuilder joinedAnswers = new StringBuilder(" ");
        for (String s : selectedAnswers) {
            joinedAnswers.append(s).append(' ');
        }
        return joinedAnswers.toString();
    }

    private static boolean isBackKey(DialogInterface di, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Adds the space below and to the right of every cell, which leaves gaps between rows and
     * columns but none along the grid's top or left edge.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
            outRect.right = space;
        }
    }

    /**
     * Binding reads the enclosing sheet's selectedAnswers, so a recycled row shows the checked
     * state the sheet holds for its option.
     */
    public class OptionsAdapter extends RecyclerView.Adapter {
        private List<AnswerOption> options;

        /**
         * Replaces the list without notifying the RecyclerView; rows change only after a notify
         * call.
         */
        public void setOptions(List<AnswerOption> options) {
            this.options = options;
        }

        private OnCheckedChangeListener listener;

        public OptionsAdapter(List<AnswerOption> options, OnCheckedChangeListener listener) {
            this.options = options;
            this.listener = listener;
        }

        @NonNull
        public OptionViewHolder createOptionHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dialog_multi_options_item_layout, parent, false);

            // Every holder reports to this adapter, which passes the change on to the sheet's
            // listener.
            return new OptionViewHolder(itemView, this::notifyChecked);
        }

        private void notifyChecked(AnswerOption option, boolean isChecked) {
            listener.onCheckedChanged(option, isChecked);
        }

        public void bindOptionHolder(@NonNull OptionViewHolder holder, int position) {
            // Guards against a null or empty list; getItemCount returns 0 in that case, so no bind
            // call is expected then.
            if (null != options && options.size() >= 1) {
                AnswerOption option = options.get(position);
                holder.bind(option, selectedAnswers.contains(option.getText()));
            }
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives 0 rows.
            return (null != options && options.size() > 0) ? options.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindOptionHolder((OptionViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
            return createOptionHolder(viewGroup, type);
        }
    }


    /**
     * Static, so it reaches the sheet only through the listener it is given.
     */
    static class OptionViewHolder extends RecyclerView.ViewHolder {
        OnCheckedChangeListener listener;
        CheckBox                checkBox;
        AnswerOption option;

        public OptionViewHolder(@NonNull View itemView, OnCheckedChangeListener checkedChangeListener) {
            super(itemView);
            this.listener = checkedChangeListener;
            checkBox = itemView.findViewById(R.id.cb_option);
            // Cleared before the listener is installed, so this cannot report a change with a null
            // option.
            checkBox.setChecked(false);
            // The listener stays for the holder's whole life; each event reports whichever option
            // is bound at that moment.
            checkBox.setOnCheckedChangeListener((button, isChecked) -> notifyChecked(checkedChangeListener,
                    button, isChecked));
        }

        private void notifyChecked(OnCheckedChangeListener listener, CompoundButton button, boolean isChecked) {
            listener.onCheckedChanged(option, isChecked);
        }

        public void bind(AnswerOption option, boolean isChecked) {
            // Assigned before setChecked so any change event fired here reports the newly bound
            // option, with the state the sheet already holds for it.
            this.option = option;
            checkBox.setChecked(isChecked);
            checkBox.setText(option.getText());
        }

        public void disable() {
            // Greys out and blocks the box; its checked state is kept.
            checkBox.setEnabled(false);
        }

    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(AnswerOption option, boolean isChecked);
    }

}
