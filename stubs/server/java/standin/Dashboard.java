// Stand-in server, dashboard part: the dashboard's counts and ratings (computed from the
// "assignments" and "applications" tables), the calls the dashboard makes when it opens (push
// token, session, income-tax questions), the income-tax declaration and the notifications, over
// the "notifications", "incomeTaxQuestions" and "incomeTaxDeclarations" tables of
// seed-dashboard.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static standin.StandInServer.number;
import static standin.StandInServer.status;
import static standin.StandInServer.text;

class Dashboard {

    private static final String[] RATINGS = {"qualityRating", "timelinessRating", "businessImpactRating"};

    private final StandInServer server;

    Dashboard(StandInServer server) {
        this.server = server;
        server.load("/seed-dashboard.json");
        server.route("/getDetails/dashboardDetails", this::dashboardDetails);
        server.route("/getDetails/performance", this::performance);
        server.route("/getDetails/medianCheckStatus", this::medianCheck);
        server.route("/create/saveRegistrationToken", this::saveRegistrationToken);
        server.route("/create/loginSession", this::loginSession);
        server.route("/getDetails/getIncomeTaxQuestions", this::incomeTaxQuestions);
        server.route("/create/saveIncomeTaxDeclaration", this::saveIncomeTaxDeclaration);
        server.route("/getDetails/getAllNotifications", this::notifications);
        server.route("/getDetails/deleteNotification", this::deleteNotification);
    }

    /**
     * The user's assignments or applications in this status, of the client's campaigns (of every
     * client for 0).
     */
    private List<JsonObject> ofUser(String table, int userId, int clientId, String status) {
        return server.rows(table, a -> number(a, "userId") == userId && text(a, "status").equals(status)
                && (clientId == 0 || number(campaign(a), "clientId") == clientId));
    }

    private JsonObject campaign(JsonObject assignment) {
        JsonObject location = server.row("locations", "campaignLocationsId", number(assignment, "campaignLocationsId"));
        return server.row("campaigns", "campaignId", number(location, "campaignId"));
    }

    /**
     * Over the rated rows only, as the performance view counts them.
     */
    private static int average(List<JsonObject> rows, String key) {
        return (int) Math.round(rows.stream().filter(r -> r.has(key)).mapToInt(r -> number(r, key)).average().orElse(0));
    }

    /**
     * The counts of the dashboard's tiles for the user in the client; the outstanding payment is
     * what the Payments view shows as pending: the amounts of the payments raised for the
     * completed audits and not yet done.
     */
    private Object dashboardDetails(JsonObject request) {
        int userId = number(request, "userId");
        int clientId = number(request.getAsJsonObject("clientId"), "clientId");
        List<JsonObject> done = ofUser("assignments", userId, clientId, "completed");
        JsonObject answer = status(1);
        answer.addProperty("assignedAudits", ofUser("assignments", userId, clientId, "assigned").size());
        answer.addProperty("sentBackCount", ofUser("assignments", userId, clientId, "sentBack").size());
        answer.addProperty("pendingAudits", ofUser("applications", userId, clientId, "pending").size());
        answer.addProperty("doneAudits", done.size());
        answer.addProperty("compositeRating", (average(done, RATINGS[0]) + average(done, RATINGS[1]) + average(done, RATINGS[2])) / 3);
        answer.addProperty("outstandingPayment", done.stream()
                .map(a -> server.row("payments", "auditSubmitId", number(a, "auditSubmitId")))
                .filter(p -> p != null && !text(p, "status").equals("done")).mapToInt(p -> number(p, "amount")).sum());
        return answer;
    }

    /**
     * Each rating is the average over the user's rated audits; its diff is the change the latest
     * completed audit made to it.
     */
    private Object performance(JsonObject request) {
        List<JsonObject> done = ofUser("assignments", number(request, "userId"), 0, "completed");
        done.sort(Comparator.comparing(a -> text(a, "completionDate")));
        JsonObject answer = status(1);
        for (String rating : RATINGS) {
            int now = average(done, rating);
            int before = done.size() > 1 ? average(done.subList(0, done.size() - 1), rating) : now;
            answer.addProperty(rating, now);
            answer.addProperty(rating + "Diff", now - before);
        }
        return answer;
    }

    /**
     * Whether the client assigns audits by the auditors' ratings.
     */
    private Object medianCheck(JsonObject request) {
        JsonObject client = server.row("clients", "clientId", number(request.getAsJsonObject("clientId"), "clientId"));
        if (client == null) {
            return status(2);
        }
        JsonObject answer = status(1);
        answer.addProperty("median_check", number(client, "medianCheck"));
        return answer;
    }

    /**
     * Keeps the device's push token on the user; answers the count of unread notifications.
     */
    private Object saveRegistrationToken(JsonObject request) {
        JsonObject user = server.row("users", "userId", number(request, "userId"));
        if (user == null) {
            return status(2);
        }
        user.addProperty("registrationToken", text(request, "registrationToken"));
        JsonObject answer = status(1);
        answer.addProperty("readCount", server.rows("notifications",
                n -> number(n, "userId") == number(user, "userId") && number(n, "readFlag") == 0).size());
        return answer;
    }

    /**
     * Records a new session of an active user of the company, with the user's communication
     * flag; status 2 for anyone else.
     */
    private Object loginSession(JsonObject request) {
        List<JsonObject> clients = server.rows("clients", c -> text(c, "clientCode").equalsIgnoreCase(text(request, "clientCode")));
        List<JsonObject> users = server.rows("users", u -> text(u, "emailId").equalsIgnoreCase(text(request, "emailId"))
                && number(u, "active") == 1 && !clients.isEmpty() && u.getAsJsonArray("clientIds").contains(clients.get(0).get("clientId")));
        if (users.isEmpty()) {
            return status(2);
        }
        JsonObject session = request.deepCopy();
        session.add("userId", users.get(0).get("userId"));
        server.table("sessions").add(session);
        JsonObject answer = status(1);
        answer.add("communicationFlag", users.get(0).get("communicationFlag"));
        return answer;
    }

    /**
     * The questions of the user's country, until the user has declared.
     */
    private Object incomeTaxQuestions(JsonObject request) {
        JsonObject user = server.row("users", "userId", number(request, "user_id"));
        List<JsonObject> questions = server.rows("incomeTaxQuestions", q -> user != null && number(q, "countryId") == number(user, "countryId"));
        JsonObject answer = questions.isEmpty() ? new JsonObject() : questions.get(0).deepCopy();
        answer.addProperty("status", !questions.isEmpty()
                && server.rows("incomeTaxDeclarations", d -> number(d, "userId") == number(user, "userId")).isEmpty());
        return answer;
    }

    /**
     * Stores the answer (1 yes, 0 no) with its files; a "yes" needs both files.
     */
    private Object saveIncomeTaxDeclaration(JsonObject request) {
        if (server.row("users", "userId", number(request, "userId")) == null || number(request, "incomeTaxDecQues") == 1
                && (text(request, "incomeTaxDecFile1").isEmpty() || text(request, "incomeTaxDecFile2").isEmpty())) {
            return status(2);
        }
        server.table("incomeTaxDeclarations").add(request);
        return status(1);
    }

    /**
     * The user's notifications, newest first, as they were before this call; they are read now.
     */
    private Object notifications(JsonObject request) {
        List<JsonObject> rows = server.rows("notifications", n -> number(n, "userId") == number(request, "userId"));
        rows.sort(Comparator.comparing((JsonObject n) -> text(n, "createdOn")).reversed());
        JsonObject answer = status(1);
        JsonArray list = new JsonArray();
        rows.forEach(n -> list.add(n.deepCopy()));
        answer.add("notificationList", list);
        rows.forEach(n -> n.addProperty("readFlag", 1));
        return answer;
    }

    private Object deleteNotification(JsonObject request) {
        List<JsonObject> rows = server.rows("notifications", n -> number(n, "userId") == number(request, "userId")
                && number(n, "notificationId") == number(request, "notificationId"));
        if (rows.isEmpty()) {
            return status(2);
        }
        server.table("notifications").remove(rows.get(0));
        return status(1);
    }
}
