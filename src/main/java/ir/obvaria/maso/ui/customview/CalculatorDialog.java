/*
 * A bottom-anchored calculator dialog that builds an expression string from digit and operator
 * buttons. After every change it evaluates the string strictly from left to right and sends both
 * the string and its value to the listener. The display view stays hidden, so the listener is the
 * only output, and the equals button just closes the dialog. setExpression works without the
 * dialog being shown, since updateResult touches no views. A value of 0 or less resets the
 * expression to "0".
 */
package ir.obvaria.maso.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;

public class CalculatorDialog {

    private Activity activity;
    private Dialog dialog;
    private TextView tvDisplay;
    /**
     * Holds only digits and the operators + - * ÷ taken from the operator button labels. It never
     * starts with an operator, because appendOperator refuses to add one to an empty string.
     */
    private String expression = "";
    private boolean showOperators = true;
    private CalculatorResultListener listener;

    public CalculatorDialog(Activity activity, CalculatorResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Show dialog */
    public void show() {
        dialog = new Dialog(activity, R.style.CalculatorDialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_calculator);
        dialog.setCancelable(true);

        DisplayMetrics displaymetrics = activity.getResources().getDisplayMetrics();
        int width = (int) (displaymetrics.widthPixels * 0.99);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams window_params = window.getAttributes();
        window_params.gravity = Gravity.BOTTOM;
        window.setAttributes(window_params);

        // Views
        tvDisplay = dialog.findViewById(R.id.tvDisplay);
        // Results are delivered only through CalculatorResultListener; this view is never made
        // visible.
        tvDisplay.setVisibility(View.GONE);

        // Buttons
        bindTripleZero();
        bindDigitButtons();
        bindDelete();
        bindClear();
        bindOperatorButtons();
        bindEquals();

        dialog.show();
    }

    /** Set initial expression */
    public CalculatorDialog setExpression(String expr) {
        this.expression = expr;
        updateResult();
        return this;
    }

    // -------------------- Internal Methods --------------------

    private void updateResult() {
        // Only positive results keep the typed text. For example, "5-9" evaluates to -4, so the
        // listener gets ("0", -4) and the expression becomes "0". An empty string gives ("0", 0).
        long result = !expression.isEmpty() ? evaluate(expression) : 0;
        String display = result > 0 ? expression : "0";
        expression = display;

        if (listener != null) {
            listener.onResult(display, result);
        }
    }

    private long evaluate(String expr) {
        if (expr.isEmpty()) return 0;

        // Splits before and after every operator: "12+3*2" becomes ["12", "+", "3", "*", "2"].
        // Numbers therefore sit at even indexes and operators at odd ones.
        String[] tokens = expr.split("(?<=[-+*÷])|(?=[-+*÷])");
        // Any number of up to 18 digits always fits in a long, so a first number of 19 or more
        // digits makes the whole value 0 instead of letting parseLong throw.
        if (tokens[0].length() >= 19) return 0; // Prevent overflow

        long result = Long.parseLong(tokens[0]);

        // Evaluates with no precedence: "12+3*2" gives (12+3)*2 = 30. A trailing operator with no
        // number after it is skipped, so "12+" gives 12.
        for (int i = 1; i < tokens.length; i += 2) {
            if (tokens.length <= i + 1) continue;

            String op = tokens[i];
            // An over-long later operand yields 0, like the first number. Products can overflow
            // silently.
            if (tokens[i + 1].length() >= 19) return 0;
            long nextValue = Long.parseLong(tokens[i + 1]);

            switch (op) {
                case "+": result += nextValue; break;
                case "-": result -= nextValue; break;
                case "*": result *= nextValue; break;
                // Division is integer division, and dividing by zero gives 0; for example, "7÷2"
                // gives 3 and "7÷0" gives 0.
                case "÷": if (nextValue != 0) result /= nextValue; else result = 0; break;
            }
        }

        return result;
    }

    private boolean isOperator(char c) {
        return c == '+' || c == '-' || c == '*' || c == '÷' || c == '/';
    }

    private void appendDigit(int id, View view) {
        String digit = switch (id) {
            case R.id.btn0 -> "0";
            case R.id.btn1 -> "1";
            case R.id.btn2 -> "2";
            case R.id.btn3 -> "3";
            case R.id.btn4 -> "4";
            case R.id.btn5 -> "5";
            case R.id.btn6 -> "6";
            case R.id.btn7 -> "7";
            case R.id.btn8 -> "8";
            case R.id.btn9 -> "9";
            default -> "";
        };

        expression += digit;
        updateResult();
    }

    private void appendOperator(View view) {
        if (expression.isEmpty()) return;

        // The operator symbol comes from the button's label text, so the labels must be exactly +,
        // -, * or ÷ to match the split pattern and the switch in evaluate.
        String op = ((TextView) view).getText().toString().trim();
        char lastChar = expression.charAt(expression.length() - 1);

        // Pressing an operator right after another one replaces it: "12+" followed by "*" becomes
        // "12*".
        if (isOperator(lastChar)) {
            expression = expression.substring(0, expression.length() - 1) + op;
        } else {
            expression += op;
        }

        NLog.print("setOperatorButtonListeners " + expression);
        updateResult();
    }

    private void appendTripleZero(View view) {
        expression += "000";
        updateResult();
    }

    private void delete(View view) {
        if (!expression.isEmpty()) {
            expression = expression.substring(0, expression.length() - 1);
            updateResult();
        }
    }

    private void clear(View view) {
        expression = "";
        updateResult();
    }

    private void dismissDialog(View view) {
        dialog.dismiss();
    }

    // -------------------- Button Bindings --------------------

    private void bindTripleZero() {
        dialog.findViewById(R.id.btn000).setOnClickListener(this::appendTripleZero);
    }

    private void bindClear() {
        dialog.findViewById(R.id.btnClear).setOnClickListener(this::clear);
    }

    private void bindDelete() {
        dialog.findViewById(R.id.btnDelete).setOnClickListener(this::delete);
    }

    /**
     * Every edit already sent the current result to the listener, so equals only closes the
     * dialog.
     */
    private void bindEquals() {
        dialog.findViewById(R.id.btnEquals).setOnClickListener(this::dismissDialog);
    }

    private void bindDigitButtons() {
        int[] ids = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};
        for (int id : ids) {
            dialog.findViewById(id).setOnClickListener(view -> appendDigit(id, view));
        }
    }

    private void bindOperatorButtons() {
        int[] ids = {R.id.btnAdd, R.id.btnSubtract, R.id.btnMultiply, R.id.btnDivide};
        for (int id : ids) {
            // When showOperators is false, the operator buttons become INVISIBLE rather than GONE,
            // so the keypad keeps its layout. Their listeners are attached either way.
            if (!showOperators) {
                dialog.findViewById(id).setVisibility(View.INVISIBLE);
            }
            dialog.findViewById(id).setOnClickListener(this::appendOperator);
        }
    }

    // -------------------- Listener --------------------

    public interface CalculatorResultListener {
        void onResult(String expression, long price);
    }
}
