/*
 * Single-line TextView that draws its text itself so the characters are spread across the full
 * width. onDraw falls back to normal drawing when the text is wider than the view. Otherwise each
 * layout line that does not end in a newline goes to drawScaledText. That method can indent a
 * paragraph start and can pin a configured trailing character to the right edge in its own color.
 */
package com.bralaren.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bralaren.activity.sutong.R;

/**
 * 两端对齐的TextView
 */
public class JustifyTextView extends TextView {
	// 是否单独处理行末尾的符号
	private boolean last_ignore = false;
	// 需要单独处理的行末尾符号
	private String last_char = "";
	// 行末尾符号对应的颜色
	private int last_char_color;

	/**
	 * A copy of paint made in init; only the two-argument constructor gives it last_char_color,
	 * which defaults to the current text color.
	 */
	private TextPaint lastPaint;

	// 当前行绘制的基线位置
	private int mLineY;

	/**
	 * Reset from getMeasuredWidth on each onDraw, and reduced inside drawScaledText when a
	 * trailing character is held back.
	 */
	private int mViewWidth;

	private TextPaint paint;

	public JustifyTextView(Context context) {
		super(context);
		init(context);
	}

	public JustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.JustifyTextView);

		last_ignore = ta.getBoolean(R.styleable.JustifyTextView_last_ignore,
				false);
		last_char = ta.getString(R.styleable.JustifyTextView_last_char);

		last_char_color = ta.getColor(R.styleable.JustifyTextView_last_char_color,
				getCurrentTextColor());

		ta.recycle();

		lastPaint.setColor(last_char_color);
	}

	public JustifyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void drawScaledText(Canvas canvas, int lineStart, String line,
			float lineWidth) {
		float x = 0;
		boolean isFirstLineOfParagraph = isFirstLineOfParagraph(lineStart, line);
		if (isFirstLineOfParagraph) {
			// 段首缩进
			String blanks = "  ";
			canvas.drawText(blanks, x, mLineY, paint);
			float bw = StaticLayout.getDesiredWidth(blanks, paint);
			// Requires two leading spaces and length over 3; the two spaces are dropped and
			// replaced by the drawn two-space indent.
			line = line.substring(2);
			x += bw;
		}

		String blank_line = String.valueOf(line.charAt(line.length() - 1));

		// last_char comes from the attribute and may be null, in which case equals is false and
		// the plain path runs.
		if (last_ignore && blank_line.equals(last_char)) {
			float blank_line_width = StaticLayout.getDesiredWidth(blank_line,
					paint);

			// 计算对齐宽度的时候，需要除去最后一个字符的宽度
			mViewWidth -= blank_line_width;

			// The gap count is the remaining characters minus one: for a 6-character line whose
			// last character is held back, five characters share four gaps.
			float d = (mViewWidth - (lineWidth - blank_line_width))
					/ (line.length() - 1 - 1);
			for (int i = 0; i < line.length() - 1; i++) {
				String c = String.valueOf(line.charAt(i));
				float cw = StaticLayout.getDesiredWidth(c, paint);
				canvas.drawText(c, x, mLineY, paint);
				x += cw + d;
			}
			// Drawn at the reduced width, which is the right edge minus this character's own
			// width, so the character ends at the edge.
			canvas.drawText(blank_line, mViewWidth, mLineY, lastPaint);

		} else {
			// 计算每个字符之间应有的空白宽度
			float d = (mViewWidth - lineWidth) / (line.length() - 1);
			for (int i = 0; i < line.length(); i++) {
				String c = String.valueOf(line.charAt(i));
				float cw = StaticLayout.getDesiredWidth(c, paint);
				canvas.drawText(c, x, mLineY, paint);
				x += cw + d;
			}
		}
	}

	private void init(Context context) {
		paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();

		lastPaint = new TextPaint(paint);

		setSingleLine(true);
	}

	private boolean isFirstLineOfParagraph(int lineStart, String line) {
		return line.length() > 3 && line.charAt(0) == ' '
				&& line.charAt(1) == ' ';
	}

	private boolean needScale(String line) {
		if (line.length() == 0) {
			return false;
		} else {
			if (line.charAt(line.length() - 1) != '\n') {// 末尾换行不需要拉伸
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mViewWidth = getMeasuredWidth();
		String text = getText().toString();
		float cmline_width = StaticLayout.getDesiredWidth(text, paint);
		// Measures the whole text rather than one line, so any text wider than the view is drawn
		// unjustified by TextView.
		if (cmline_width > mViewWidth) {
			// 文本超出控件宽度时按默认方式绘制
			super.onDraw(canvas);
			return;
		}
		mLineY = 0;
		// The first baseline sits one text size below the top, and each following line adds
		// getLineHeight.
		mLineY += getTextSize();

		Layout layout = getLayout();

		for (int i = 0; i < layout.getLineCount(); i++) {
			int lineStart = layout.getLineStart(i);// 该行开始字符在text中的下标
			int lineEnd = layout.getLineEnd(i);// 该行结束字符在text中的下标

			String line = text.substring(lineStart, lineEnd);

			// 该行文字的宽度
			float lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, paint);

			if (needScale(line)) {
				drawScaledText(canvas, lineStart, line, lineWidth);
			} else {
				canvas.drawText(line, 0, mLineY, paint);
			}

			mLineY += getLineHeight();
		}
	}
}
