// Stand-in server, part of the assigned audits: the user's assignments with their questionnaires
// (tables "questions", "options", "choices", "reimbursementQuestions"), their state and city
// filters and declining. Opening an audit ("/audit/auditSubmit") is in Submissions.java.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static standin.StandInServer.km;
import static standin.StandInServer.number;
import static standin.StandInServer.status;
import static standin.StandInServer.text;

class Assigned {

    private static final int PAGE_SIZE = 10;

    private final StandInServer server;

    Assigned(StandInServer server) {
        this.server = server;
        server.load("/seed-assigned.json");
        server.route("/getDetails/getAssignedAudits", this::assignedAudits);
        server.route("/getDetails/fetchStateCityFilterList", this::statesAndCities);
        server.route("/getDetails/getFilteredAssignedAudits", this::filteredAudits);
        server.route("/getDetails/getTimelinessDecrement", this::timelinessDecrement);
        server.route("/getDetails/", this::decline);
    }

    /**
     * The user's assignments still to be done, each with its location and campaign.
     */
    private List<JsonObject> assignments(int userId) {
        return server.rows("assignments", a -> number(a, "userId") == userId && text(a, "status").equals("assigned"));
    }

    private JsonObject location(JsonObject assignment) {
        return server.row("locations", "campaignLocationsId", number(assignment, "campaignLocationsId"));
    }

    private JsonObject campaign(JsonObject assignment) {
        return server.row("campaigns", "campaignId", number(location(assignment), "campaignId"));
    }

    private JsonObject auditSubmit(int userId, int campaignLocationId) {
        List<JsonObject> rows = server.rows("auditSubmits",
                s -> number(s, "userId") == userId && number(s, "campaignLocationId") == campaignLocationId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Page pageNo of the user's audits that match the search text, as AssignedModel rows with the
     * questionnaires they use; status 2 when the page is empty.
     */
    private Object assignedAudits(JsonObject request) {
        String search = text(request, "message").toLowerCase();
        return page(number(request, "userId"), number(request, "pageNo"), "", a -> search.isEmpty()
                || (text(campaign(a), "auditName") + " " + text(location(a), "locationName") + " " + text(location(a), "address")
                + " " + text(location(a), "clientLocationCode")).toLowerCase().contains(search));
    }

    /**
     * The same list kept to the chosen states and cities (none chosen: all), to audits due within
     * dueIn days (overdue ones included) and, once the phone knows where it is, within distance km.
     */
    private Object filteredAudits(JsonObject request) {
        List<String> cities = Arrays.asList(text(request, "cityIds").split(","));
        List<String> states = Arrays.asList(text(request, "stateIds").split(","));
        String gps = text(request, "userGps");
        return page(Integer.parseInt(text(request, "userId")), number(request, "pageNo"), gps, a -> {
            JsonObject city = server.row("cities", "cityId", number(location(a), "cityId"));
            return (text(request, "cityIds").isEmpty() || cities.contains(text(city, "cityId")))
                    && (text(request, "stateIds").isEmpty() || states.contains(text(city, "stateId")))
                    && ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(text(a, "dueDate"))) <= number(request, "dueIn")
                    && (gps.isEmpty() || km(gps, text(location(a), "gps")) <= number(request, "distance"));
        });
    }

    private Object page(int userId, int pageNo, String gps, Predicate<JsonObject> filter) {
        JsonObject user = server.row("users", "userId", userId);
        String from = gps.isEmpty() ? text(user, "user_gps") : gps;
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject assignment : assignments(userId)) {
            if (filter.test(assignment)) {
                matching.add(assignment);
            }
        }
        JsonArray audits = new JsonArray();
        JsonObject questionnaires = new JsonObject();
        for (JsonObject assignment : matching.subList(Math.min(matching.size(), (pageNo - 1) * PAGE_SIZE),
                Math.min(matching.size(), pageNo * PAGE_SIZE))) {
            JsonObject location = location(assignment);
            JsonObject campaign = campaign(assignment);
            JsonObject started = auditSubmit(userId, number(location, "campaignLocationsId"));
            JsonObject audit = new JsonObject();
            audit.add("campaignLocationsId", location.get("campaignLocationsId"));
            audit.add("auditLocationId", location.get("auditLocationId"));
            audit.add("locationName", location.get("locationName"));
            audit.add("clientLocationCode", location.get("clientLocationCode"));
            audit.add("gps", location.get("gps"));
            audit.addProperty("distance", Math.round(km(from, text(location, "gps")) * 10) / 10.0);
            audit.add("questionnaireId", campaign.get("questionnaireId"));
            audit.add("auditId", campaign.get("auditId"));
            audit.add("auditName", campaign.get("auditName"));
            audit.add("instructions", campaign.get("auditInstructions"));
            audit.add("fees", campaign.get("fees"));
            audit.add("reimbursement", campaign.get("reimbursement"));
            audit.add("startDate", campaign.get("startDate"));
            audit.add("endDate", assignment.get("dueDate"));
            audit.addProperty("applicationStatus", 1);
            audit.addProperty("status", started == null ? 0 : 1);
            audit.addProperty("completionStatus", started != null && started.has("answers") ? 1 : 0);
            audits.add(audit);
            questionnaires.add(text(campaign, "questionnaireId"), questionnaire(number(campaign, "questionnaireId")));
        }
        JsonObject answer = status(audits.size() > 0 ? 1 : 2);
        answer.add("assignedAuditList", audits);
        answer.add("qusetionnaireList", questionnaires);
        answer.add("questionsListReimbursement", server.table("reimbursementQuestions"));
        return answer;
    }

    private JsonObject questionnaire(int questionnaireId) {
        JsonArray questions = new JsonArray();
        JsonArray options = new JsonArray();
        JsonArray choices = new JsonArray();
        for (JsonObject question : server.rows("questions", q -> number(q, "questionnaireId") == questionnaireId)) {
            questions.add(question);
            server.rows("options", o -> number(o, "quetionId") == number(question, "questionId")).forEach(options::add);
            server.rows("choices", c -> number(c, "quetionId") == number(question, "questionId")).forEach(choices::add);
        }
        JsonObject questionnaire = new JsonObject();
        questionnaire.add("questionList", questions);
        questionnaire.add("questionsOptionsList", options);
        questionnaire.add("questionsChoicesList", choices);
        return questionnaire;
    }

    /**
     * The states and cities of the user's audits, each city with its state.
     */
    private Object statesAndCities(JsonObject request) {
        JsonArray states = new JsonArray();
        JsonArray cities = new JsonArray();
        for (JsonObject assignment : assignments(Integer.parseInt(text(request, "userId")))) {
            JsonObject city = Accounts.city(server, server.row("cities", "cityId", number(location(assignment), "cityId")));
            if (!cities.contains(city)) {
                cities.add(city);
            }
            if (!states.contains(city.get("stateId"))) {
                states.add(city.get("stateId"));
            }
        }
        JsonObject answer = status(1);
        answer.add("stateList", states);
        answer.add("cityList", cities);
        return answer;
    }

    private JsonObject assignment(JsonObject request) {
        for (JsonObject assignment : assignments(number(request, "user_id"))) {
            if (number(assignment, "campaignLocationsId") == number(request, "campaignLocationId")) {
                return assignment;
            }
        }
        return null;
    }

    /**
     * The timeliness a decline costs: 5% for each audit the user has declined, this one included;
     * status 2 for an audit not assigned to the user.
     */
    private Object timelinessDecrement(JsonObject request) {
        if (assignment(request) == null) {
            return status(2);
        }
        int declined = server.rows("assignments", a -> number(a, "userId") == number(request, "user_id")
                && text(a, "status").equals("declined")).size();
        JsonObject answer = status(1);
        answer.addProperty("percent", 5.0 * (declined + 1));
        return answer;
    }

    /**
     * Drops the assignment, keeping the decrement the user accepted.
     */
    private Object decline(JsonObject request) {
        JsonObject assignment = assignment(request);
        if (assignment == null) {
            return status(2);
        }
        assignment.addProperty("status", "declined");
        assignment.add("timelinessDecrement", request.get("timelinessDecrement"));
        assignment.addProperty("declinedOn", LocalDate.now().toString());
        return status(1);
    }
}
