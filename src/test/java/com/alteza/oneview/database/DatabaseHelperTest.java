/*
 * Exercises DatabaseHelper against Robolectric's SQLite, one table group per test: the
 * questionnaire cache of questions, options and choices, reimbursement questions, audit submit
 * records and answers, the outbox, the sent-back copies with their campaign link, and gallery
 * files. Each test builds a fresh helper in setUp and closes it in tearDown, and each assumes it
 * starts with empty tables, for example when an unstarted audit reads back null. Rows are made by
 * small factories that fill only the fields a test varies. Some rows go in through
 * ContentValuesProvider and the writable database directly, where no suitable insert method is
 * used.
 */
package com.alteza.oneview.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.alteza.oneview.gallery.model.GalleryFileModel;
import com.alteza.oneview.home.model.AssignedModel;
import com.alteza.oneview.outbox.model.OutboxAuditModel;
import com.alteza.oneview.questionnaire.model.AuditSubmitAnswer;
import com.alteza.oneview.questionnaire.model.ChoiceModel;
import com.alteza.oneview.questionnaire.model.OptionsModel;
import com.alteza.oneview.questionnaire.model.QuestionModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private DatabaseHelper helper;

    @Before
    public void setUp() {
        // A new helper for every test, so no open connection is carried from one test to the next.
        helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Releases the database connection the test opened.
        helper.close();
    }

    @Test
    public void questionnaireCache_readsQuestionsOptionsAndChoicesPerQuestion() {
        // Questions 1 and 2 belong to questionnaire 7 and question 3 to questionnaire 8; question
        // 2 depends on question 1.
        helper.insertQuestionRecord(list(question(7, 1, 0, 0, 0, 0), question(7, 2, 1, 0, 1, 0), question(8, 3, 0, 0, 0, 0)));
        // The last argument links an option to its question: options 10 and 11 to question 1,
        // option 12 to question 3.
        helper.insertOptionRecords(list(new OptionsModel(10, "Yes", 1, 1), new OptionsModel(11, "No", 0, 1), new OptionsModel(12, "No", 0, 3)));
        helper.insertChoiceRecords(list(new ChoiceModel(20, "Row", 0, 1), new ChoiceModel(21, "Row", 0, 3)));

        assertTrue(helper.checkIfQuestionnareExists(7));
        assertFalse(helper.checkIfQuestionnareExists(9));
        // Questions are listed per questionnaire, in question id order.
        assertEquals(list(1, 2), questionIds(helper.getAllQuestionsList(7)));
        assertEquals(2, helper.getAllOptionsList(1).size());
        // Option 12 also has the text "No", but it belongs to question 3, so the lookup for
        // question 1 returns 11.
        assertEquals(11, helper.getOptionId(1, "No"));
        assertEquals("Yes", helper.getOptionText(1, 10));
        // Asking for an option under a question it does not belong to gives an empty string rather
        // than null.
        assertEquals("", helper.getOptionText(1, 12));
        assertEquals(1, helper.getAllChoicesList(1).size());
    }

    @Test
    public void questionnaireCache_dependentQuestionsAndItemCodeUpdate() {
        helper.insertQuestionRecord(list(question(7, 1, 0, 0, 0, 0), question(7, 2, 1, 0, 1, 0), question(8, 2, 1, 0, 1, 0)));

        // Dependents are found by parent id across questionnaires, so question 2 is returned once
        // from questionnaire 7 and once from questionnaire 8.
        assertEquals(list(2, 2), questionIds(helper.getQuestionsAsPerDepQuestionId(1)));
        // The update reports true when a row for questionnaire 7 and question 2 matched.
        assertTrue(helper.updateItemCodeForQuestionTable(7, 2, ContentValuesProvider.getContentValuesToUpdateItemCodeForQuestionTable("Q1 a) ")));
        // Questionnaire 9 has no such row, so nothing is updated and false is returned.
        assertFalse(helper.updateItemCodeForQuestionTable(9, 2, ContentValuesProvider.getContentValuesToUpdateItemCodeForQuestionTable("Q2")));
        // The item code is stored exactly as given, trailing space included; index 1 is question 2
        // in id order.
        assertEquals("Q1 a) ", helper.getAllQuestionsList(7).get(1).getItemCode());
    }

    @Test
    public void reimbursementQuestions_replaceTheStoredSetAndNullKeepsIt() {
        helper.insertQuestionReimbursmentRecord(list(question(0, 50, 0, 0, 0, 0), question(0, 51, 0, 0, 0, 0)));
        // The second insert of the same set replaces the first rather than adding duplicates.
        helper.insertQuestionReimbursmentRecord(list(question(0, 50, 0, 0, 0, 0), question(0, 51, 0, 0, 0, 0)));
        // A null list leaves the stored set as it was.
        helper.insertQuestionReimbursmentRecord(null);

        assertEquals(list(50, 51), questionIds(helper.fetchQuestionModelsReimbursement()));
    }

    @Test
    public void clearAllQuestionnaireRecords_keepsStartedAuditsAnswersAndOutbox() {
        // The AssignedModel row is made for campaign location 5 and questionnaire 7.
        helper.insertAssignedAuditRecord(list(new AssignedModel("1,2", 7, 2.5, 5, 1, "Audit", 1, "2024-01-31", 100, "Shop", 3, 4, 0, "C1", "2024-01-01", 20, "Go")));
        helper.insertQuestionRecord(list(question(7, 1, 0, 0, 0, 0)));
        startAudit(5, 900);
        helper.insertAuditSubmitAnswerRecords(list(answer(900, 1, 1, 0)));
        helper.insertOutboxAuditRecord(outbox("7", 5, 1));

        // Clears the cached questionnaire data only; the started audit's records survive.
        helper.clearAllQuestionnaireRecords();

        assertTrue(helper.getAllAssignedAudits().isEmpty());
        assertFalse(helper.checkIfQuestionnareExists(7));
        // Audit submit records are read as their campaign location ids.
        assertEquals(list(5), helper.getAllAuditSubmitRecords());
        assertTrue(helper.checkIfAnswerExist(900));
        assertTrue(helper.checkIfOutboxAuditExists(5));
    }

    @Test
    public void auditSubmitRecord_nullUntilStartedThenReadsServerIdAndCamConfig() {
        // Before an audit is started there is no record, and the camera configuration reads as 0.
        assertNull(helper.getAuditSubmitRecord(5));
        assertEquals(0, helper.getCamConfiguration(5).getProjectLevelCamConfig());

        startAudit(5, 900);

        assertEquals(900, helper.getAuditSubmitRecord(5).getAuditSubmitServerId());
        assertEquals(900, helper.getAuditSubmitServerID(5));
        // The last two values passed to startAudit, 2 and 3, come back as the project-level and
        // client-level camera configurations.
        assertEquals(2, helper.getCamConfiguration(5).getProjectLevelCamConfig());
        assertEquals(3, helper.getCamConfiguration(5).getClientLevelCamConfig());
    }

    @Test
    public void updateAnswersToDB_updatesStoredAnswersAndInsertsNewOnes() {
        assertFalse(helper.checkIfAnswerExist(900));
        assertTrue(helper.insertAuditSubmitAnswerRecords(list(answer(900, 1, 0, 0))));
        assertTrue(helper.checkIfAnswerExist(900));

        // Answers are keyed by question id as a string.
        HashMap<String, AuditSubmitAnswer> answers = helper.getAllAuditSubmitAnswers(900);
        answers.get("1").setAnswerDetails("edited");
        answers.put("2", answer(900, 2, 1, 0));
        // Key "1" already has a row and is updated; key "2" has none and is inserted.
        assertTrue(helper.updateAnswersToDB(answers));

        HashMap<String, AuditSubmitAnswer> stored = helper.getAllAuditSubmitAnswers(900);
        assertEquals("edited", stored.get("1").getAnswerDetails());
        assertEquals(1, stored.get("2").getCheckAnswered());
        // Two rows in total show the edited answer was updated in place, not inserted a second
        // time.
        assertEquals(2, helper.numberOfRows(DatabaseContract.AuditSubmitAnswerEntry.SUBMIT_ANSWER_TABLE_NAME));
    }

    @Test
    public void checkMandatoryQuestions_falseUntilEachTopLevelMandatoryQuestionIsAnswered() {
        // Question 1 is a mandatory top-level question, question 2 is mandatory but depends on
        // question 1, and question 3 is optional.
        helper.insertQuestionRecord(list(question(7, 1, 0, 1, 0, 0), question(7, 2, 1, 1, 1, 0), question(7, 3, 0, 0, 0, 0)));
        helper.insertQuestionReimbursmentRecord(list(question(0, 50, 0, 1, 0, 0)));
        helper.insertAuditSubmitAnswerRecords(list(answer(900, 1, 0, 0), answer(900, 2, 0, 0), answer(900, 3, 0, 0), answer(900, 50, 1, 0)));
        // Question 1 is still unanswered, so the check fails.
        assertFalse(helper.checkMandatoryQuestions(900));

        helper.updateAuditSubmitAnswerRecord(answer(900, 1, 1, 0));
        // Only question 1 has been answered, and this passes, so the mandatory dependent question
        // 2 does not count.
        assertTrue(helper.checkMandatoryQuestions(900));

        helper.updateAuditSubmitAnswerRecord(answer(900, 50, 0, 0));
        // Mandatory reimbursement question 50 counts as well: once it is unanswered, the check
        // fails again.
        assertFalse(helper.checkMandatoryQuestions(900));
    }

    @Test
    public void checkMandatoryUploadAttahments_falseWhileAnAnsweredUploadQuestionHasNoFile() {
        // Questions 1 and 2 require an upload; question 3 does not.
        helper.insertQuestionRecord(list(question(7, 1, 0, 0, 0, 1), question(7, 2, 0, 0, 0, 1), question(7, 3, 0, 0, 0, 0)));
        helper.insertAuditSubmitAnswerRecords(list(answer(900, 1, 1, 0), answer(900, 2, 0, 0), answer(900, 3, 1, 0)));
        // Question 1 is answered without a file, which fails the check.
        assertFalse(helper.checkMandatoryUploadAttahments(900));

        helper.updateAuditSubmitAnswerRecord(answer(900, 1, 1, 1));
        // With question 1's file in place the check passes, although question 2 has no file,
        // because question 2 was never answered.
        assertTrue(helper.checkMandatoryUploadAttahments(900));
    }

    @Test
    public void outbox_replacesPerCampaignLocationAndCountsAndListsPerUser() {
        assertTrue(helper.insertOutboxAuditRecord(outbox("7", 5, 3)));
        // A second row for campaign location 5 replaces the first, so the status read back is 1,
        // not 3.
        assertTrue(helper.insertOutboxAuditRecord(outbox("7", 5, 1)));
        helper.insertOutboxAuditRecord(outbox("7", 6, 1));
        helper.insertOutboxAuditRecord(outbox("8", 7, 1));

        // Three rows remain from four inserts, one per campaign location.
        assertEquals(3, helper.numberOfRows(DatabaseContract.OutboxAuditEntry.OUTBOX_AUDIT_TABLE_NAME));
        assertEquals(1, helper.fetchOutboxModelAsPerCampaignLocationId(5).getSubmissionStatus());
        // The count and the list are per user: user "7" has locations 5 and 6.
        assertEquals(2, helper.getOutboxApplicationCount("7"));
        List<OutboxAuditModel> userAudits = helper.getAllOutboxAudits("7");
        assertEquals(2, userAudits.size());
        assertEquals("7", userAudits.get(0).getUserId());
    }

    @Test
    public void outbox_updatesOneRecordOrEveryStatus() {
        helper.insertOutboxAuditRecord(outbox("7", 5, 2));
        helper.insertOutboxAuditRecord(outbox("7", 6, 2));
        OutboxAuditModel model = helper.fetchOutboxModelAsPerCampaignLocationId(5);
        model.setSubmissionStatus(3);
        model.setErrorMessage("timeout");

        // Updates only the row for campaign location 5; location 6 keeps status 2.
        helper.updateOutboxRecord(ContentValuesProvider.getContentValueForOutboxAudit(model), 5);
        assertEquals("timeout", helper.fetchOutboxModelAsPerCampaignLocationId(5).getErrorMessage());
        assertEquals(2, helper.fetchOutboxModelAsPerCampaignLocationId(6).getSubmissionStatus());

        // Sets the status of every outbox row, whatever its campaign location.
        helper.updateOutboxRecordsFileStatus(1);
        assertEquals(1, helper.fetchOutboxModelAsPerCampaignLocationId(5).getSubmissionStatus());
        assertEquals(1, helper.fetchOutboxModelAsPerCampaignLocationId(6).getSubmissionStatus());
    }

    @Test
    public void outbox_deletesOnlyTheRowsTheServerHas() {
        helper.insertOutboxAuditRecord(outbox("7", 5, 1));
        helper.insertOutboxAuditRecord(outbox("7", 6, 1));
        // Both rows have status 1 and are listed for checking with the server.
        assertEquals(2, helper.getOutBoxEntriesTocheckIsSubmitted().size());

        // The first listed entry is location 5, the first inserted, and deleting it leaves
        // location 6 in place.
        helper.deleteSubmittedOutboxDataAfterCheckoingFromServer(helper.getOutBoxEntriesTocheckIsSubmitted().get(0).getCampaignLocationId());

        assertFalse(helper.checkIfOutboxAuditExists(5));
        assertTrue(helper.checkIfOutboxAuditExists(6));
    }

    @Test
    public void sentBack_replacesQuestionsAndClearsOneQuestionnaire() {
        helper.saveSentBackQuestions(list(question(7, 1, 0, 0, 0, 0), question(7, 2, 1, 0, 1, 0), question(8, 3, 0, 0, 0, 0)));
        // A second save with question 1 of questionnaire 7 replaces that question rather than the
        // whole set, so questionnaire 7 still holds two questions.
        helper.saveSentBackQuestions(list(question(7, 1, 0, 0, 0, 0)));
        helper.saveSentBackOptions(list(new OptionsModel(10, "Yes", 1, 1), new OptionsModel(11, "No", 0, 1)));
        // As with reimbursement questions, null keeps the saved options.
        helper.saveSentBackOptions(null);
        helper.saveSentBackChoices(list(new ChoiceModel(20, "Row", 0, 1)));

        assertEquals(2, helper.getAllSentBackQuestionsList(7).size());
        assertEquals(list(2), questionIds(helper.getSentBackQuestionsAsPerDepQuestionId(1)));
        // The sent-back option lookups behave like the cached ones: by question id and text, or by
        // question id and option id.
        assertEquals(11, helper.getSentBackOptionId(1, "No"));
        assertEquals("Yes", helper.getSentBackOptionText(1, 10));
        assertEquals(1, helper.getSentBackChoicesList(1).size());

        // Clears questionnaire 7 only; questionnaire 8's question stays.
        helper.clearSentBackQuestionsAsPerQuestionnaireId(7);
        assertTrue(helper.getAllSentBackQuestionsList(7).isEmpty());
        assertEquals(1, helper.getAllSentBackQuestionsList(8).size());
    }

    @Test
    public void sentBack_campaignLinksLocationToSubmitIdAndAudit() {
        assertFalse(helper.checkIfCampaignLocationIdExists(5));
        // Links campaign location 5 to the values 7 and 900; 900 is read back as the audit submit
        // id.
        helper.saveCampaignDetails(5, 7, 900);
        helper.saveSentBackAuditLocation(new AssignedModel(7, 2.5, 5, 1, "Audit", 1, "2024-01-31", 100, "Shop", 3, 4, 0, "Redo photo", "C1", 20));

        assertTrue(helper.checkIfCampaignLocationIdExists(5));
        assertEquals(900, helper.getAuditSubmitIDFromCampaignTable(5));
        assertTrue(helper.isSentBackLocationAlreadyStarted(7, 5));
        // The started check holds only for the pair saved with location 5, so 8 with location 5 is
        // false.
        assertFalse(helper.isSentBackLocationAlreadyStarted(8, 5));
        // The QC comment saved with the sent-back location is read back by its campaign location.
        assertEquals("Redo photo", helper.fetchSentBackAuditAsPerCampaignLocationId(5).getQcComments());
        assertEquals(1, helper.getAllSentBackAudits().size());
    }

    @Test
    public void updateSentBackAnswersToDB_keepsItemCodeAndInsertsNewAnswers() {
        helper.saveSentBackAnswers(list(answer(900, 1, 0, 0)));
        // An item code is set on question 1's sent-back answer before the update below.
        helper.updateItemCodeForSentBackAnswerTable(1, ContentValuesProvider.getContentValuesForSentBackAnswerItemCode("Q1"));

        HashMap<String, AuditSubmitAnswer> answers = helper.getAllSentBackAnswers(900);
        answers.get("1").setAnswerDetails("edited");
        answers.put("2", answer(900, 2, 1, 0));
        // Key "1" is updated and key "2" inserted, as in updateAnswersToDB.
        assertTrue(helper.updateSentBackAnswersToDB(answers));

        HashMap<String, AuditSubmitAnswer> stored = helper.getAllSentBackAnswers(900);
        assertEquals("edited", stored.get("1").getAnswerDetails());
        // The update keeps the item code set earlier, although the edited answer was read before
        // it and written back.
        assertEquals("Q1", stored.get("1").getQuestionItemCode());
        assertEquals(2, stored.size());
    }

    @Test
    public void sentBackMandatoryChecks_readTheSentBackTables() {
        // One question that is both mandatory and upload-mandatory, stored only in the sent-back
        // tables.
        helper.saveSentBackQuestions(list(question(7, 1, 0, 1, 0, 1)));
        helper.insertSentBackAnswerRecord(answer(900, 1, 0, 0));
        assertFalse(helper.checkMandatorySentBackQuestions(900));

        helper.updateSentBackAnswerRecord(answer(900, 1, 1, 0));
        assertTrue(helper.checkMandatorySentBackQuestions(900));
        // Answered but without a file, it passes the mandatory check and fails the upload check.
        assertFalse(helper.checkSentBackMandatoryUploadAttahments(900));

        helper.updateSentBackAnswerRecord(answer(900, 1, 1, 1));
        assertTrue(helper.checkSentBackMandatoryUploadAttahments(900));
    }

    @Test
    public void gallery_listsByTypeDeletesByIdsAndStoresSeekBarProgress() {
        galleryFile("a.1vp", 1);
        galleryFile("b.1vp", 1);
        // File types 1 and 3 match the image and audio media types the gallery is listed by.
        galleryFile("c.1va", 3);
        List<GalleryFileModel> photos = helper.getGalleryFileDetails(1);
        assertEquals(2, photos.size());

        // The ids are bound to the where clause, one placeholder for each id.
        helper.deleteGalleryFile(new String[]{String.valueOf(photos.get(0).get_id()), String.valueOf(photos.get(1).get_id())}, "_id=? OR _id=?");
        // Progress is stored by file name and read back as the string "42".
        helper.updateGalleryFileSetSeekBarProgress("c.1va", 42);

        assertTrue(helper.getGalleryFileDetails(1).isEmpty());
        assertEquals("42", helper.getGalleryFileDetails(3).get(0).getSeekbarProgress());
    }

    private void startAudit(int campaignLocationId, int serverId) {
        // Inserts the audit submit row directly, with server id, campaign location, and camera
        // configurations 2 and 3 as the last two values.
        helper.getWritableDatabase().insert(DatabaseContract.AuditSubmitEntry.AUDIT_SUBMIT_TABLE_NAME, null,
                ContentValuesProvider.getContentValuesForAuditSubmitRecord(serverId, campaignLocationId, 4, 7,
                        "2024-01-02", "10:00", "", "2024-01-02 10:00", "1,2", "10:00", 2, 3));
    }

    private void galleryFile(String fileName, int fileType) {
        // Only the file name and type are set; the gallery tests use no other field.
        GalleryFileModel model = new GalleryFileModel();
        model.setFileName(fileName);
        model.setFileType(fileType);
        helper.getWritableDatabase().insert(DatabaseContract.GalleryTable.GALLERY_TABLE_NAME, null,
                ContentValuesProvider.getContentValueToInsertDataInGalleryFilesTable(model));
    }

    private static QuestionModel question(int questionnaireId, int questionId, int depQuestionId, int mandatoryFlag,
                                          int depQuestionFlag, int uploadMandatoryFlag) {
        // Only the questionnaire, question, parent, mandatory, dependent and upload-mandatory
        // values vary; every other argument is fixed.
        return new QuestionModel(questionId, 0, 0, depQuestionId, 0, 0, 0, "Questionnaire", 0, 0, 2, 0, null, 0, "",
                questionnaireId, 0, 0, mandatoryFlag, depQuestionFlag, questionId, "Question " + questionId, 1, 0, 0, 0, 0,
                1, 0, "", 0, uploadMandatoryFlag, "", "");
    }

    private static AuditSubmitAnswer answer(int auditSubmitId, int questionId, int checkAnswered, int checkUploadAttachment) {
        // Only the audit submit id, question, answered flag and upload flag vary.
        return new AuditSubmitAnswer(auditSubmitId, questionId, null, 0, "", "0000-00-00", "00:00", "2024-01-02 10:00",
                null, "", "", 0, checkAnswered, 2, 0, "", "", "", checkUploadAttachment);
    }

    private static ContentValues outbox(String userId, int campaignLocationId, int submissionStatus) {
        // Builds the ContentValues the helper inserts, for this user, campaign location and
        // submission status.
        return ContentValuesProvider.getContentValueForOutboxAudit(new OutboxAuditModel(userId, 7, 2.5, campaignLocationId, 1,
                "Audit", 1, "2024-01-31", 100, "Shop", 3, 4, 0, "", "C1", submissionStatus, 1, 0, ""));
    }

    @SafeVarargs
    private static <T> ArrayList<T> list(T... items) {
        // Copies into an ArrayList, since the list Arrays.asList returns has a fixed size and the
        // helpers may be given lists to add to.
        return new ArrayList<>(Arrays.asList(items));
    }

    private static List<Integer> questionIds(List<QuestionModel> questionModels) {
        // Keeps the returned order, so the list comparisons also check ordering.
        List<Integer> ids = new ArrayList<>();
        for (QuestionModel questionModel : questionModels) {
            ids.add(questionModel.getQuestionId());
        }
        return ids;
    }
}
