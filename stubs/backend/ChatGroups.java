// Stand-in for the chat service's group server (the server that the chat SDK asks for a user's
// groups, a group's members and join applications). Its chat groups are the app server's groups in
// this backend's store, so membership has one source: a group joined through /app/message/add-member
// is a chat group of the user. The chat replacement (stubs/com/hyphenate) reaches it over http
// through the host name chat.example (stubs/hosts), as its logged-in user (basic authorization with
// the user's id and msgPassword). Answers {"data": ...}, or an HTTP error with {"error": ...}.
package backend;

import backend.Store.Rec;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static backend.BackendServer.db;

class ChatGroups {

    /** Answers a request of the group server; false when the path is none of its paths. */
    static boolean handle(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getPath().split("/");
        if (path.length < 3 || !path[1].equals("chatgroups") && !path[1].equals("users")) {
            return false;
        }
        int status = 200;
        Rec answer;
        synchronized (BackendServer.class) {
            try {
                answer = new Rec("data", answer(ex.getRequestMethod(), path, caller(ex)));
            } catch (ChatError e) {
                status = e.status;
                answer = new Rec("error", e.getMessage());
            }
        }
        BackendServer.send(ex, status, "application/json; charset=UTF-8",
                BackendServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private static Object answer(String method, String[] path, Rec me) {
        long uid = me.l("userId");
        if (path[1].equals("users") && path.length == 4 && path[3].equals("joined_chatgroups")) {
            if (!path[2].equals(String.valueOf(uid))) {
                throw new ChatError(403, "forbidden");
            }
            List<Object> groups = new ArrayList<>();
            for (Rec g : db.table("groups")) {
                if (g.hasId("members", uid)) {
                    groups.add(group(g));
                }
            }
            return groups;
        }
        Rec g = db.find("groups", "groupId", path[2]);
        if (g == null) {
            throw new ChatError(404, "group " + path[2] + " not found");
        }
        if (path.length == 3 && method.equals("GET")) {
            return group(g);
        }
        if (path.length == 4 && path[3].equals("apply") && method.equals("POST")) {
            if (g.hasId("members", uid)) {
                throw new ChatError(400, "user " + uid + " is already in group " + path[2]);
            }
            if (g.i("isPublic") == 0 || g.hasId("blacks", uid)) {
                throw new ChatError(403, "forbidden");
            }
            g.addId("applicants", uid);
            return new Rec("result", true);
        }
        throw new ChatError(404, "no such path");
    }

    private static Rec group(Rec g) {
        List<Object> members = new ArrayList<>();
        for (Object id : g.list("members")) {
            members.add(String.valueOf(((Number) id).longValue()));
        }
        return new Rec("groupid", g.s("groupId"), "groupname", g.s("name"), "description", g.s("description"),
                "owner", g.s("owner"), "members", members);
    }

    /** The user whose id and msgPassword the request's basic authorization carries. */
    private static Rec caller(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Basic ")) {
            String[] pair = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2);
            Rec u = db.find("users", "userId", pair[0]);
            if (u != null && pair.length == 2 && !pair[1].isEmpty() && pair[1].equals(u.s("msgPassword"))) {
                return u;
            }
        }
        throw new ChatError(401, "unauthorized");
    }

    @SuppressWarnings("serial")
    private static class ChatError extends RuntimeException {
        final int status;

        ChatError(int status, String error) {
            super(error);
            this.status = status;
        }
    }
}
