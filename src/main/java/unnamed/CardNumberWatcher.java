/*
 * Reformats an EditText's text into groups of four characters separated by a space while the user
 * types, and keeps the cursor near its spot. beforeTextChanged records the trimmed old text and
 * turns the cursor's formatted index into a raw index without separators. onTextChanged strips the
 * spaces and rebuilds the grouped string. It then moves that raw cursor by whether the text grew
 * or shrank, maps it back to a formatted index, and writes both text and selection.
 * afterTextChanged clears the boundary flag.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class CardNumberWatcher implements TextWatcher {

    private String previousText;
    private String currentText;
    private int cursorPosition = 0;
    /**
     * 判断当前的光标是否处于组与组之间的边界，比如输入：1234 | 56781234|，当前光标在"|"处，
     * 每组的最后一个位置，也就是 cursorPosition % groupStride == 0
     */
    private boolean cursorAtGroupEnd = false;

    /**
     * 分隔符
     */
    private final String separator = " ";

    /**
     * 每段字符长度
     */
    private final int groupSize = 4;

    /**
     * 每段字符需要步进的长度
     */
    private final int groupStride = groupSize + separator.length();

    private EditText editText;

    public CardNumberWatcher(@NonNull EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        if (editText == null) return;
        // text 改变之前的text
        previousText = (text == null ? "" : text.toString().trim());
        // 光标的位置
        cursorPosition = editText.getSelectionEnd();

        // Below one full stride (5) no separator can sit before the cursor, so the position is
        // used unchanged.
        if (cursorPosition < groupStride) return;

        cursorAtGroupEnd = (cursorPosition % groupStride == 0);
        // 减去空格，获取正在的光标位置
        cursorPosition = cursorPosition - cursorPosition / groupStride;

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editText == null) return;
        // 当前改变的text
        currentText = s == null ? "" : s.toString().trim();
        // 如果和之前text一样，则不进行任何操作
        if (currentText.equals(previousText)) {
            // The setText call below fires this watcher again; the equality check is what ends
            // that re-entry once the rebuilt text equals the text already there.
            return;
        }

        // 格式化text
        StringBuffer formatText = new StringBuffer();
        // Stays 0 when the text is empty, so clearing the field puts the cursor at the start.
        int newCursorPosition = 0;
        if (!TextUtils.isEmpty(currentText)) {
            // 先移除空格
            currentText = currentText.replace(separator, "");

            // 计算格式化后的text按每组[下标4]来算，有多少组，
            int groupCount;
            // Ceiling division: 9 characters give 9/4 + 1 = 3 groups, while 8 give exactly 2.
            if (currentText.length() % groupSize == 0) {
                groupCount = currentText.length() / groupSize;
            } else {
                groupCount = currentText.length() / groupSize + 1;
            }
            // Every group except the last gets a trailing separator, so the result never ends in a
            // space; the last group takes the 1 to 4 remaining characters.
            for (int i = 0; i < groupCount; i++) {
                if (i == (groupCount - 1)) {
                    formatText.append(currentText.substring(i * groupSize));
                } else {
                    formatText.append(currentText.substring(i * groupSize, (i + 1) * groupSize)).append(separator);
                }
            }

            // 判断光标位置
            //1. 当前text长度大于之前，说明是输入新数字，新增一个空格,光标+1
            if (previousText.length() < formatText.toString().length()) {
                cursorPosition += separator.length();
            } else if (cursorPosition % groupSize == 0 && cursorAtGroupEnd) {
                //2. 这里有一个坑：光标第一次在空格位置时，不适用于退格的控制，即：1234|(5678|outofindex), 当刚输入第一个空格的时候
            } else {
                //3. 光标-1，这里是处理退格的情况：1234| == 》 123 | == 》123 |567 == 》123 5| 67 == 》123 56 | ==》123 56|7
                cursorPosition -= separator.length();
            }

            // 光标位置加上其前面的空格数，得到格式化后text中的光标位置
            newCursorPosition = cursorPosition + (cursorPosition - 1) / groupSize;
            // 防止光标越界，造成奔溃
            if (newCursorPosition < 0) {
                newCursorPosition = 0;
            }
            // Mapping back adds one separator per full group before the cursor. Raw 6 gives 6 +
            // 5/4 = 7, and raw 4 gives 4 + 3/4 = 4, before the space. Raw 0 gives 0 + (-1)/4 = 0,
            // since Java division truncates toward zero. The upper clamp covers a cursor past the
            // end of shorter rebuilt text.
            if (newCursorPosition > formatText.length()) {
                newCursorPosition = formatText.length();
            }


        }

        //4. 最终状态更新textview
        editText.setText(formatText.toString());

        //移动光标到合适的位置
        editText.setSelection(newCursorPosition);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reset after each change, so a flag left from one edit can't leak into a later edit whose
        // cursor is under one stride; beforeTextChanged returns early for that edit.
        cursorAtGroupEnd = false;
    }
}
