/*
 * Shows a row of fixed-size text boxes, one per character slot, fed by a hidden EditText. The
 * constructor inflates the layout and reads the styled attributes into fields. onFinishInflate
 * then builds the boxes from those fields, adds them to the container and attaches the listeners.
 * Each non-empty text change in the EditText is copied into the first empty box and the EditText
 * is cleared, while a delete key press empties the last filled box. Both paths move the focus
 * background and notify the optional InputCompleteListener, and getTextContent joins the boxes
 * back into one string.
 */
package com.tencent.tvphone.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tvphone.R;

/**
 * 分格输入布局
 *
 */
public class CustomInputView extends RelativeLayout {

    // 外层LinearLayout，负责设置TextView之间的分隔符
    private LinearLayout containerLayout;

    // 隐藏的，用于监听输入
    private EditText editText;

    // 每个TextView
    private TextView[] boxes;

    /**
     * Number of boxes and also the EditText's length limit; it defaults to 4.
     */
    private int textCount;

    // 每个TextView固定宽度
    private int boxSize;

    // TextView之间的分隔符
    private Drawable dividerDrawable;

    /**
     * Text size in pixels, applied to each box with COMPLEX_UNIT_PX.
     */
    private float textSize;

    private int textColor;

    // 选中输入框背景
    private Drawable focusBackground;

    // 普通输入框背景
    private Drawable boxBackground;

    /**
     * Optional: every notification checks it for null first, so leaving it unset is allowed.
     */
    private InputCompleteListener inputCompleteListener;

    /**
     * 输入完成接口
     *
     */
    public static interface InputCompleteListener {
        /**
         * 已经输入
         */
        void onCharInput();

        /**
         * 删除一个输入
         */
        void onCharDelete();
    }

    public CustomInputView(Context context) {
        this(context, null);
    }

    public CustomInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * 数据初始化
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Inflates the child layout directly into this RelativeLayout, so the container and the
        // EditText can then be found on this view.
        LayoutInflater.from(context).inflate(R.layout.layout_custom_input, this);
        containerLayout = (LinearLayout) findViewById(R.id.container_et);
        editText = (EditText) findViewById(R.id.et);

        // 从xml attrs文件中获取所有自定义属性
        android.content.res.TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CustomInputView, defStyle, 0);

        // Attributes are read by position in the CustomInputView styleable array: 0 count, 1 box
        // size, 2 divider, 3 color, 4 text size, 5 focus background, 6 box background.
        textCount = typedArray.getInteger(0, 4);
        // The default box size is 90 raw pixels and is not scaled by density.
        boxSize = typedArray.getDimensionPixelSize(1, 90);
        dividerDrawable = typedArray.getDrawable(2);
        // The default text size is 19sp converted to pixels and rounded; for example, with a
        // scaled density of 2.0 it becomes 38.
        textSize = typedArray.getDimensionPixelSize(4, Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 19, context.getResources().getDisplayMetrics())));
        // The default color is opaque white.
        textColor = typedArray.getColor(3, 0xFFFFFFFF);
        focusBackground = typedArray.getDrawable(5);
        boxBackground = typedArray.getDrawable(6);

        // 用完typedArray后必须调用recycle()保证资源释放
        typedArray.recycle();
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onFinishInflate()
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Boxes are built here rather than in init, so boxes stays null until this runs; setText,
        // deleteLast and getTextContent all dereference it.
        setupBoxes(getContext(), textCount, boxSize, dividerDrawable, textSize, textColor);
        addBoxesToContainer(boxes);
        bindListeners();
    }

    /**
     * 初始化TextView
     *
     * @param context
     * @param count 输入框个数
     * @param width 输入框宽高
     * @param dividerDrawable 分隔符
     * @param textSize 文字大小
     * @param textColor 文字颜色
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setupBoxes(Context context, int count, int width, Drawable dividerDrawable,
                            float textSize, int textColor) {
        // 隐藏光标
        editText.setCursorVisible(false);

        // 设置EditText最大输入长度
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(count)
        });

        // 设置分割drawable，android3.0以上版本生效
        if (dividerDrawable != null) {
            // The bounds come from the drawable's own minimum width and height.
            dividerDrawable.setBounds(0, 0, dividerDrawable.getMinimumWidth(),
                    dividerDrawable.getMinimumHeight());
            containerLayout.setDividerDrawable(dividerDrawable);
        }

        // One box per allowed character, so boxes.length equals textCount, which setText and
        // deleteLast rely on when they compare an index with textCount - 1.
        boxes = new TextView[count];
        for (int i = 0; i < boxes.length; i++) {
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(textColor); // 文字颜色
            textView.setWidth(width); // 固定宽度
            textView.setHeight(width); // 固定高度
            if (i == 0) {
                // 默认选中第一个输入框，设置聚焦背景
                textView.setBackgroundDrawable(focusBackground);
            } else {
                textView.setBackgroundDrawable(boxBackground);
            }

            textView.setGravity(Gravity.CENTER);
            // Boxes never take focus, so key input stays with the hidden EditText.
            textView.setFocusable(false); // 去掉焦点
            boxes[i] = textView;
        }
    }

    /**
     * 将TextView添加到外层布局
     *
     * @param boxes
     */
    private void addBoxesToContainer(TextView[] boxes) {
        for (int i = 0; i < boxes.length; i++) {
            containerLayout.addView(boxes[i]);
        }
    }

    /**
     * 绑定相关事件监听
     *
     */
    private void bindListeners() {
        // 监听EditText字符变化
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Clearing the EditText below re-enters this callback with an empty string, and
                // this early return ends that second pass.
                if (str == null || str.equals("")) {
                    return;
                }
                // The whole string goes into one box, not one character per box: a paste of "123"
                // fills only the first empty box, with "123".
                CustomInputView.this.setText(str);
                // Emptying the EditText keeps its length filter from filling up, so later input
                // still arrives here.
                editText.setText("");
            }
        });

        // 监听EditText监听删除动作
        editText.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Only the press half of the delete key acts, so one tap clears one box; returning
                // true consumes the event.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    deleteLast();
                    flag = true;
                }
                return flag;
            }
        });
    }

    /**
     * 设置TextView文本
     *
     * @param text
     */
    public void setText(String text) {
        // Scans from the left for the first box whose trimmed text is empty; if every box is
        // filled, the text is dropped and no listener call happens.
        for (int i = 0; i < boxes.length; i++) {
            TextView view = boxes[i];
            // 如果是空文本，则填充输入
            if (view.getText().toString().trim().equals("")) {
                view.setText(text);

                if (inputCompleteListener != null) {
                    inputCompleteListener.onCharInput();
                }

                // 切换为非聚焦
                view.setBackgroundDrawable(boxBackground);
                // Focus moves to the next box unless this was the last one; after the last box is
                // filled, no box shows the focus background.
                if (i < (textCount - 1)) {
                    // 切换下一个为聚焦，当前字符不是最后一个字符
                    boxes[i + 1].setBackgroundDrawable(focusBackground);
                }
                break;
            }
        }
    }

    /**
     * 删除最后一个输入
     *
     */
    public void deleteLast() {
        // Scans from the right, skipping empty boxes, so the last filled box is cleared; if all
        // boxes are empty, nothing changes and onCharDelete is not called.
        for (int i = (boxes.length - 1); i >= 0; i--) {
            TextView view = boxes[i];
            // 循环查找，找到第一个需要删除的内容
            if (view.getText().toString().trim().equals("")) {
                continue;
            }

            view.setText("");
            if (inputCompleteListener != null) {
                inputCompleteListener.onCharDelete();
            }

            // The cleared box becomes the focused one, and the box after it goes back to normal;
            // with 4 boxes and 2 filled, box 1 is cleared and takes the focus background, and box
            // 2 loses it.
            view.setBackgroundDrawable(focusBackground);
            if (i < (textCount - 1)) {
                boxes[i + 1].setBackgroundDrawable(boxBackground);
            }

            break;
        }
    }

    /**
     * 获取当前输入内容
     *
     * @return
     */
    public String getTextContent() {
        StringBuffer buffer = new StringBuffer();
        // Trimmed texts are joined in box order; empty boxes add nothing, so a partly filled view
        // returns a shorter string.
        for (TextView view : boxes) {
            buffer.append(view.getText().toString().trim());
        }
        return buffer.toString();
    }

    /**
     * @return the textCount
     */
    public int getTextCount() {
        return textCount;
    }

    /**
     * 设置输入完成接口
     *
     * @param inputCompleteListener
     */
    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }
}
