/*
 * Models the assigned-audits reply: a status code, the list of assigned audits, a String-keyed map
 * of questionnaires, and reimbursement questions and options. Getters return the stored
 * collections directly, so a caller that edits a returned list or map also edits this response.
 * Only assignedAuditList has a setter.
 */
package com.alteza.oneview.network.responsemodel;

import com.alteza.oneview.home.model.AssignedModel;
import com.alteza.oneview.questionnaire.model.OptionsModel;
import com.alteza.oneview.questionnaire.model.QuestionModel;
import com.alteza.oneview.questionnaire.model.QuestionnaireModel;

import java.util.ArrayList;
import java.util.HashMap;

public class AssignedAuditResponse {
	private int status;
	private ArrayList<AssignedModel> assignedAuditList;
	/**
	 * These two reimbursement lists are public, so code can read or replace them directly as well
	 * as through their getters.
	 */
	public ArrayList<OptionsModel> lstOptionsReimbursement;
	public ArrayList<QuestionModel> questionsListReimbursement;
	/**
	 * Stays null if never filled, so getQusetionnaireList() can return null and callers should
	 * check before lookups.
	 */
	private HashMap<String, QuestionnaireModel> qusetionnaireList;
	   
	
	public int getStatus() {
		return status;
	}

	public ArrayList<AssignedModel> getAssignedAuditList() {
		return assignedAuditList;
	}
	
	/**
	 * Swaps in the given list reference; the previous list is neither copied nor cleared.
	 */
	public void setAssignedAuditList(ArrayList<AssignedModel> assignedAuditList){
		this.assignedAuditList = assignedAuditList;
	}
	
	public HashMap<String, QuestionnaireModel> getQusetionnaireList(){
		return qusetionnaireList;
	}

	public ArrayList<QuestionModel> getQuestionsListReimbursement() {
		return questionsListReimbursement;
	}

	public ArrayList<OptionsModel> getLstOptionsReimbursement() {
		return lstOptionsReimbursement;
	}

	@Override
	public String toString() {
		// Each collection is printed through its own toString, so long lists make long output.
		return "AssignedAuditResponse{" +
				"status=" + status +
				", assignedAuditList=" + assignedAuditList +
				", qusetionnaireList=" + qusetionnaireList +
				", questionsListReimbursement=" + questionsListReimbursement +
				", lstOptionsReimbursement=" + lstOptionsReimbursement +
				'}';
	}
}
