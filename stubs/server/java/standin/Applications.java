// Stand-in server, part 3: the user's applications (decision pending, declined, cancelled), the
// audits they completed, their payments and their performance per location, over the
// "applications", "assignments", "payments", "locations", "campaigns" and "cities" tables.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.number;
import static standin.StandInServer.status;
import static standin.StandInServer.text;

class Applications {

    private final StandInServer server;

    Applications(StandInServer server) {
        this.server = server;
        server.load("/seed-applications.json");
        server.route("/getDetails/decisionPendingAudits", r -> applications(r, "pending", "decisionPendingAudits"));
        server.route("/getDetails/declinedAudits", r -> applications(r, "declined", "declinedAudits"));
        server.route("/audit/cancelShopperApplication", this::cancel);
        server.route("/getDetails/completedAudits", this::completed);
        server.route("/getDetails/paymentDetails", this::payments);
        server.route("/getDetails/performanceLocationWise", this::performance);
    }

    /**
     * The campaign and location of a row that names a campaign location, in the app's audit
     * fields.
     */
    private JsonObject audit(JsonObject row) {
        JsonObject location = server.row("locations", "campaignLocationsId", number(row, "campaignLocationsId"));
        JsonObject campaign = server.row("campaigns", "campaignId", number(location, "campaignId"));
        JsonObject audit = new JsonObject();
        audit.add("campaignId", campaign.get("campaignId"));
        audit.add("auditName", campaign.get("auditName"));
        audit.add("fees", campaign.get("fees"));
        audit.add("reimbursement", campaign.get("reimbursement"));
        audit.add("locationName", location.get("locationName"));
        return audit;
    }

    /**
     * The user's applications in this status, each with its campaign location as id; a pending
     * one is due by the date the user offered, else by the campaign's end.
     */
    private Object applications(JsonObject request, String status, String key) {
        JsonArray audits = new JsonArray();
        for (JsonObject application : server.rows("applications",
                a -> number(a, "userId") == number(request, "userId") && text(a, "status").equals(status))) {
            JsonObject audit = audit(application);
            audit.add("id", application.get("campaignLocationsId"));
            String due = text(application, "dueDateByShopper");
            audit.addProperty("endDate", due.isEmpty()
                    ? text(server.row("campaigns", "campaignId", number(audit, "campaignId")), "endDate") : due);
            if (status.equals("declined")) {
                audit.addProperty("declinedOn", text(application, "declinedOn"));
                audit.addProperty("rejectionRemarks", text(application, "remarks"));
            } else {
                audit.addProperty("rejectionRemarks", status);
            }
            audits.add(audit);
        }
        JsonObject answer = status(1);
        answer.add(key, audits);
        return answer;
    }

    /**
     * Drops the user's pending application for the campaign location: status 1; 2 when there is
     * none.
     */
    private Object cancel(JsonObject request) {
        List<JsonObject> pending = server.rows("applications", a -> number(a, "userId") == number(request, "userId")
                && number(a, "campaignLocationsId") == number(request, "campaignLocationsId")
                && text(a, "status").equals("pending"));
        if (pending.isEmpty()) {
            return status(2);
        }
        server.table("applications").remove(pending.get(0));
        return status(1);
    }

    private List<JsonObject> completedAssignments(JsonObject request) {
        return server.rows("assignments",
                a -> number(a, "userId") == number(request, "userId") && text(a, "status").equals("completed"));
    }

    private JsonObject payment(JsonObject assignment) {
        return server.row("payments", "auditSubmitId", number(assignment, "auditSubmitId"));
    }

    /**
     * The user's completed audits: approved (3), or payment requested (6) once a payment is
     * raised; rated by the mean of their three ratings, or -1 before they are rated.
     */
    private Object completed(JsonObject request) {
        JsonArray audits = new JsonArray();
        for (JsonObject assignment : completedAssignments(request)) {
            JsonObject audit = audit(assignment);
            audit.add("id", assignment.get("auditSubmitId"));
            audit.addProperty("status", payment(assignment) == null ? 3 : 6);
            audit.addProperty("endDate", text(assignment, "completionDate"));
            audit.addProperty("updatedOn", text(assignment, "completionDate"));
            audit.addProperty("rating", !assignment.has("qualityRating") ? -1 : Math.round((number(assignment, "qualityRating")
                    + number(assignment, "timelinessRating") + number(assignment, "businessImpactRating")) / 3f));
            audits.add(audit);
        }
        JsonObject answer = status(1);
        answer.add("completedAudits", audits);
        return answer;
    }

    /**
     * The payments raised for the user's completed audits, pending (1) and done (2), with the sum
     * of each.
     */
    private Object payments(JsonObject request) {
        JsonArray pending = new JsonArray();
        JsonArray done = new JsonArray();
        int pendingSum = 0;
        int doneSum = 0;
        for (JsonObject assignment : completedAssignments(request)) {
            JsonObject payment = payment(assignment);
            if (payment == null) {
                continue;
            }
            JsonObject location = server.row("locations", "campaignLocationsId", number(assignment, "campaignLocationsId"));
            boolean paid = text(payment, "status").equals("done");
            JsonObject model = new JsonObject();
            model.addProperty("auditDate", text(assignment, "completionDate"));
            model.add("auditName", audit(assignment).get("auditName"));
            model.add("campaignLocation", location.get("locationName"));
            model.add("locationAddress", location.get("address"));
            model.add("auditId", assignment.get("auditSubmitId"));
            model.add("fees", payment.get("amount"));
            model.addProperty("paymentStatus", paid ? 2 : 1);
            model.addProperty("paidOnDate", text(payment, "paidOn"));
            (paid ? done : pending).add(model);
            if (paid) {
                doneSum += number(payment, "amount");
            } else {
                pendingSum += number(payment, "amount");
            }
        }
        JsonObject answer = status(1);
        answer.addProperty("pendingPayments", pendingSum);
        answer.addProperty("donePayments", doneSum);
        answer.add("pendingPaymentList", pending);
        answer.add("donePaymentList", done);
        return answer;
    }

    /**
     * The user's rated audits per audited place: the mean of each rating there and the latest
     * completion date, the most recent place first.
     */
    private Object performance(JsonObject request) {
        Map<Integer, List<JsonObject>> byPlace = new LinkedHashMap<>();
        List<JsonObject> rated = completedAssignments(request);
        rated.removeIf(a -> !a.has("qualityRating"));
        rated.sort((a, b) -> text(b, "completionDate").compareTo(text(a, "completionDate")));
        for (JsonObject assignment : rated) {
            int place = number(server.row("locations", "campaignLocationsId", number(assignment, "campaignLocationsId")), "auditLocationId");
            byPlace.computeIfAbsent(place, p -> new ArrayList<>()).add(assignment);
        }
        JsonArray places = new JsonArray();
        for (List<JsonObject> audits : byPlace.values()) {
            JsonObject location = server.row("locations", "campaignLocationsId", number(audits.get(0), "campaignLocationsId"));
            JsonObject model = new JsonObject();
            model.add("locationName", location.get("locationName"));
            model.add("city", server.row("cities", "cityId", number(location, "cityId")).get("cityName"));
            model.add("completionDate", audits.get(0).get("completionDate"));
            for (String rating : new String[]{"qualityRating", "timelinessRating", "businessImpactRating"}) {
                int sum = 0;
                for (JsonObject audit : audits) {
                    sum += number(audit, rating);
                }
                model.addProperty(rating, Math.round((float) sum / audits.size()));
            }
            places.add(model);
        }
        JsonObject answer = status(1);
        answer.add("lstPerformance", places);
        return answer;
    }
}
