package com.alteza.oneview.customviews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.alteza.oneview.home.interfaces.ISpinner;
import com.alteza.oneview.questionnaire.model.QuestionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner that picks several items in a multi-choice dialog. It shows the prompt until something
 * is chosen, then the chosen items as "a, b". When the dialog closes, the screen (an ISpinner) gets
 * the chosen items the same way, with the question or id the spinner was built with.
 */
public class MultiSelectionSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener {

    private QuestionModel questionModel;
    private int spinnerId;
    private String[] items = new String[0];
    private boolean[] selection = new boolean[0];
    private String prompt = "";
    private final ArrayAdapter<String> textAdapter;

    public MultiSelectionSpinner(Context context, QuestionModel questionModel) {
        this(context, (AttributeSet) null);
        this.questionModel = questionModel;
    }

    public MultiSelectionSpinner(Context context, int spinnerId) {
        this(context, (AttributeSet) null);
        this.spinnerId = spinnerId;
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        textAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(textAdapter);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selection[which] = isChecked;
        showSelection();
    }

    @Override
    public boolean performClick() {
        new AlertDialog.Builder(getContext())
                .setTitle(prompt)
                .setMultiChoiceItems(items, selection, this)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onSelectionDone(joinSelected());
                    }
                })
                .show();
        return true;
    }

    /**
     * Tells the screen the chosen items, "" when none.
     */
    protected void onSelectionDone(String selectedItems) {
        ((ISpinner) getContext()).dialogDismissed(selectedItems, questionModel, spinnerId);
    }

    /**
     * Replaces the items; nothing is chosen and the prompt shows.
     */
    public void setItems(List<String> itemList, String prompt) {
        this.items = itemList.toArray(new String[0]);
        this.selection = new boolean[items.length];
        this.prompt = prompt;
        showSelection();
    }

    /**
     * Chooses exactly the items with these names.
     */
    public void setSelection(List<String> names) {
        for (int i = 0; i < items.length; i++) {
            selection[i] = names.contains(items[i]);
        }
        showSelection();
    }

    public void setSelectionItem(List<Integer> indices) {
        for (int i = 0; i < items.length; i++) {
            selection[i] = indices.contains(i);
        }
        showSelection();
    }

    public List<String> getSelectedItems() {
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (selection[i])
                selected.add(items[i]);
        }
        return selected;
    }

    private String joinSelected() {
        StringBuilder builder = new StringBuilder();
        for (String item : getSelectedItems()) {
            if (builder.length() > 0)
                builder.append(", ");
            builder.append(item);
        }
        return builder.toString();
    }

    private void showSelection() {
        String text = joinSelected();
        textAdapter.clear();
        textAdapter.add(text.isEmpty() ? prompt : text);
    }
}
