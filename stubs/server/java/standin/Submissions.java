// Stand-in server, part of the audit work: sent-back audits and their earlier answers, camera
// settings, and the outbox's submissions (audit, answers, files, error logs), over the
// "assignments", "auditSubmits", "errorLogs" and "clientCamConfigs" tables.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.StandInServer.km;
import static standin.StandInServer.number;
import static standin.StandInServer.status;
import static standin.StandInServer.text;

class Submissions {

    private final StandInServer server;

    Submissions(StandInServer server) {
        this.server = server;
        server.load("/seed-assigned.json");
        server.load("/seed-sentback.json");
        server.route("/getDetails/sentBackAudits", this::sentBackAudits);
        server.route("/getDetails/sentBackAuditQuestionAnswer", this::sentBackQuestionAnswer);
        server.route("/getDetails/projectLevelCamConfig", this::projectCamConfig);
        server.route("/getDetails/clientLevelCamConfig", this::clientCamConfig);
        server.route("/audit/updateOutboxEntryTime", this::outboxEntryTime);
        server.route("/audit/auditSubmit", this::auditSubmit);
        server.route("/audit/answerSubmit", this::answerSubmit);
        server.route("/audit/uploadAuditImages", this::uploadFile);
        server.route("/audit/uploadErrorLog", this::errorLog);
        server.route("/audit/checkSubmittedOutboxEntries", this::submittedOutboxEntries);
    }

    private JsonObject location(int campaignLocationId) {
        return server.row("locations", "campaignLocationsId", campaignLocationId);
    }

    private JsonObject campaign(JsonObject location) {
        return location == null ? null : server.row("campaigns", "campaignId", number(location, "campaignId"));
    }

    /**
     * The assignment at the campaign location (of the user, unless userId is 0) that is still to be
     * done: assigned or sent back.
     */
    private JsonObject openAssignment(int userId, int campaignLocationId) {
        List<JsonObject> rows = server.rows("assignments", a -> number(a, "campaignLocationsId") == campaignLocationId
                && (userId == 0 || number(a, "userId") == userId)
                && (text(a, "status").equals("assigned") || text(a, "status").equals("sentBack")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The user's sent-back audits, each with its QC comments and due date.
     */
    private Object sentBackAudits(JsonObject request) {
        int userId = number(request, "userId");
        JsonObject user = server.row("users", "userId", userId);
        JsonArray audits = new JsonArray();
        for (JsonObject assignment : server.rows("assignments", a -> number(a, "userId") == userId
                && text(a, "status").equals("sentBack"))) {
            JsonObject location = location(number(assignment, "campaignLocationsId"));
            JsonObject campaign = campaign(location);
            JsonObject audit = new JsonObject();
            for (String key : new String[]{"campaignLocationsId", "auditLocationId", "locationName", "clientLocationCode", "gps"}) {
                audit.add(key, location.get(key));
            }
            for (String key : new String[]{"questionnaireId", "auditId", "auditName", "fees", "reimbursement"}) {
                audit.add(key, campaign.get(key));
            }
            audit.add("endDate", assignment.get("dueDate"));
            audit.add("qcComments", assignment.get("qcComments"));
            audit.addProperty("distance", km(user == null ? "" : text(user, "user_gps"), text(location, "gps")));
            audits.add(audit);
        }
        JsonObject answer = status(1);
        answer.add("campaignList", audits);
        return answer;
    }

    /**
     * The questionnaire of a sent-back audit and the answers submitted before; status 2 when the
     * location has no sent-back audit.
     */
    private Object sentBackQuestionAnswer(JsonObject request) {
        int campaignLocationId = number(request, "campaignLocationId");
        List<JsonObject> sentBack = server.rows("assignments", a -> number(a, "campaignLocationsId") == campaignLocationId
                && text(a, "status").equals("sentBack"));
        JsonObject submit = sentBack.isEmpty() ? null : server.row("auditSubmits", "auditSubmitId", number(sentBack.get(0), "auditSubmitId"));
        if (submit == null) {
            return status(2);
        }
        JsonObject campaign = campaign(location(campaignLocationId));
        JsonArray answers = new JsonArray();
        for (JsonElement stored : submit.getAsJsonArray("answers")) {
            JsonObject answer = stored.getAsJsonObject().deepCopy();
            answer.add("auditSubmitId", submit.get("auditSubmitId"));
            answers.add(answer);
        }
        JsonObject answer = status(1);
        answer.add("answerList", answers);
        List<JsonObject> questions = new ArrayList<>();
        for (JsonObject question : server.rows("questions", q -> number(q, "questionnaireId") == number(campaign, "questionnaireId"))) {
            // Sections and dependent questions keep the server's item code, which the screens
            // compare as text: none is "".
            JsonObject copy = question.deepCopy();
            copy.addProperty("itemCode", text(question, "itemCode"));
            questions.add(copy);
        }
        answer.add("questionsList", array(questions));
        answer.add("questionsOptionsList", array(ofQuestions("options", questions)));
        answer.add("questionsChoicesList", array(ofQuestions("choices", questions)));
        if (number(campaign, "reimbursement") > 0) {
            List<JsonObject> reimbursement = server.rows("reimbursementQuestions", q -> true);
            answer.add("questionsListReimbursement", array(reimbursement));
            answer.add("lstOptionsReimbursement", array(ofQuestions("options", reimbursement)));
        }
        return answer;
    }

    private List<JsonObject> ofQuestions(String table, List<JsonObject> questions) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject question : questions) {
            ids.add(number(question, "questionId"));
        }
        return server.rows(table, row -> ids.contains(number(row, "quetionId")));
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    /**
     * The camera setting of the campaign at the location; 0 when it has none.
     */
    private Object projectCamConfig(JsonObject request) {
        return camConfig(campaign(location(number(request, "campaignLocationId"))));
    }

    private Object clientCamConfig(JsonObject request) {
        return camConfig(server.row("clientCamConfigs", "clientId", number(request, "clientId")));
    }

    private static JsonObject camConfig(JsonObject setting) {
        JsonObject answer = status(setting == null ? 2 : 1);
        answer.addProperty("camConfig", setting == null ? 0 : number(setting, "camConfig"));
        return answer;
    }

    /**
     * Notes when the audit at the location went into the outbox: status 1, or 2 when there is
     * nothing open there.
     */
    private Object outboxEntryTime(JsonObject request) {
        JsonObject assignment = openAssignment(0, number(request, "campaignLocationId"));
        if (assignment == null) {
            return status(2);
        }
        assignment.add("outboxEntryTime", request.get("locationUpdateTime"));
        return status(1);
    }

    /**
     * Opens the user's audit at the campaign location, or finds the one opened before, and keeps
     * what the app sends about it: status 1 with its auditSubmitId; 2 when the user has no open
     * assignment there.
     */
    private Object auditSubmit(JsonObject request) {
        List<JsonObject> users = server.rows("users", u -> text(u, "emailId").equalsIgnoreCase(text(request, "emailId")));
        JsonObject assignment = users.isEmpty() ? null
                : openAssignment(number(users.get(0), "userId"), number(request, "campaignLocationId"));
        if (assignment == null) {
            return status(2);
        }
        JsonObject submit = server.row("auditSubmits", "auditSubmitId", number(assignment, "auditSubmitId"));
        if (submit == null) {
            submit = new JsonObject();
            submit.addProperty("auditSubmitId", server.nextId("auditSubmits", "auditSubmitId"));
            submit.add("userId", assignment.get("userId"));
            server.table("auditSubmits").add(submit);
            assignment.add("auditSubmitId", submit.get("auditSubmitId"));
        }
        for (String key : request.keySet()) {
            submit.add(key, request.get(key));
        }
        return submitted(submit);
    }

    /**
     * Keeps the answers of the user's audit: status 1; 2 for an audit that isn't the user's or
     * is no longer open.
     */
    private Object answerSubmit(JsonObject request) {
        JsonObject submit = server.row("auditSubmits", "auditSubmitId", number(request, "auditSubmitServerId"));
        if (submit == null || number(submit, "userId") != number(request, "userId")
                || openAssignment(number(submit, "userId"), number(submit, "campaignLocationId")) == null) {
            return status(2);
        }
        submit.add("answers", request.get("auditSubmitAnswers"));
        submit.add("endTime", request.get("auditSubmitEndTime"));
        complete(submit);
        return submitted(submit);
    }

    /**
     * Keeps a file of the audit's answers (Base64), replacing one of the same name: status 1, or 2
     * for an unknown audit.
     */
    private Object uploadFile(JsonObject request) {
        JsonObject submit = server.row("auditSubmits", "auditSubmitId", number(request, "auditSubmitId"));
        if (submit == null) {
            return status(2);
        }
        if (!submit.has("files")) {
            submit.add("files", new JsonArray());
        }
        JsonArray files = submit.getAsJsonArray("files");
        for (int i = files.size() - 1; i >= 0; i--) {
            if (text(files.get(i).getAsJsonObject(), "fileName").equals(text(request, "fileName"))) {
                files.remove(i);
            }
        }
        JsonObject file = new JsonObject();
        file.add("fileName", request.get("fileName"));
        file.add("file", request.get("file"));
        files.add(file);
        complete(submit);
        return submitted(submit);
    }

    /**
     * Once the answers are in and every file they name has arrived, the audit is submitted: its
     * assignment leaves the assigned and sent-back lists.
     */
    private void complete(JsonObject submit) {
        if (!submit.has("answers")) {
            return;
        }
        List<String> received = new ArrayList<>();
        if (submit.has("files")) {
            for (JsonElement file : submit.getAsJsonArray("files")) {
                received.add(text(file.getAsJsonObject(), "fileName"));
            }
        }
        for (JsonElement element : submit.getAsJsonArray("answers")) {
            JsonObject answer = element.getAsJsonObject();
            String named = text(answer, "answerFile") + "," + text(answer, "proofFile")
                    + (number(answer, "question_type") == 9 ? "," + text(answer, "answerDetails") : "");
            for (String path : named.split(",")) {
                String name = path.substring(path.lastIndexOf('/') + 1).trim();
                if (!name.isEmpty() && !received.contains(name)) {
                    return;
                }
            }
        }
        JsonObject assignment = openAssignment(number(submit, "userId"), number(submit, "campaignLocationId"));
        if (assignment != null) {
            assignment.addProperty("status", "submitted");
        }
    }

    private static JsonObject submitted(JsonObject submit) {
        JsonObject answer = status(1);
        answer.add("auditSubmitId", submit.get("auditSubmitId"));
        return answer;
    }

    private Object errorLog(JsonObject request) {
        server.table("errorLogs").add(request);
        return status(1);
    }

    /**
     * Marks each outbox entry whose audit the server already has (submitted or completed) with
     * submissionStatus 1, the others 0.
     */
    private Object submittedOutboxEntries(JsonObject request) {
        JsonArray entries = new JsonArray();
        for (JsonElement element : request.getAsJsonArray("lstOutboxDataToDelete")) {
            int campaignLocationId = number(element.getAsJsonObject(), "campaignLocationId");
            boolean held = !server.rows("assignments", a -> number(a, "campaignLocationsId") == campaignLocationId
                    && (text(a, "status").equals("submitted") || text(a, "status").equals("completed"))).isEmpty();
            JsonObject entry = new JsonObject();
            entry.addProperty("campaignLocationId", campaignLocationId);
            entry.addProperty("submissionStatus", held ? 1 : 0);
            entries.add(entry);
        }
        JsonObject answer = status(1);
        answer.add("lstOutboxDataToDelete", entries);
        return answer;
    }
}
