/*
 * Callback on dialog dismissal, given the response ids string, the question model and the selected
 * option count.
 */
package com.alteza.oneview.home.interfaces;

import com.alteza.oneview.questionnaire.model.QuestionModel;

public interface ISpinner {

    void dialogDismissed(String responseIds, QuestionModel questionModel, int optionsSelectedCount);
}
