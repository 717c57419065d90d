/*
 * Holds a tree of questions in which each user response leads to a next question node, with the
 * roots kept in a map keyed by their question text. It can turn that tree into JSON and build it
 * back again. convertToJson walks the nodes recursively, and the result has the shape {root:
 * {"question": q, "responses": {answer: node, ...}}}. jsonToKnowledgebase reads that same shape
 * back through jsonToNode. The nodes are shared by reference, so changes made through getRootNodes
 * or getResponses alter the stored tree directly.
 */
package com.taldeza.dv.activitys.chat.bean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Knowledgebase {
    /**
     * Root question text mapped to its node; keys are unique, so adding a second root under the
     * same text replaces the first.
     */
    private Map<String, Node> rootNodes = new HashMap<>();
 
    /**
     * One question plus the answers leading away from it; a node with an empty responses map is a
     * leaf.
     */
    public static class Node {
        private String question;
        private Map<String, Node> responses;
 
        public Node(String question) {
            this.question = question;
            this.responses = new HashMap<>();
        }
 
        /**
         * A repeated userResponse overwrites the earlier branch instead of adding a second one.
         */
        public void addResponse(String userResponse, Node nextNode) {
            responses.put(userResponse, nextNode);
        }
 
        public String getQuestion() {
            return question;
        }
 
        /**
         * Returns the live map, which convertToJson and nodeToJson iterate directly.
         */
        public Map<String, Node> getResponses() {
            return responses;
        }
    }
 
    public void addRootNode(String rootQuestion, Node rootNode) {
        rootNodes.put(rootQuestion, rootNode);
    }
 
    public Map<String, Node> getRootNodes() {
        return rootNodes;
    }
 
    /**
     * Builds the JSON text by hand in the same shape that jsonToKnowledgebase reads back; keys and
     * questions are quoted with their escapes.
     */
    public static String convertToJson(Map<String, Node> rootNodes) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for (Map.Entry<String, Node> entry : rootNodes.entrySet()) {
            sb.append(JSONObject.quote(entry.getKey())).append(":");
            sb.append(nodeToJson(entry.getValue()));
            sb.append(",");
        }
        if (!rootNodes.isEmpty()) {
            sb.deleteCharAt(sb.length() - 1); // Remove the trailing comma
        }
        sb.append("}");
        return sb.toString();
    }
    /**
     * Recurses into every child, so the output nests as deep as the tree; a leaf with question Hi
     * yields {"question":"Hi","responses":{}}.
     */
    private static String nodeToJson(Node node) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"question\":").append(JSONObject.quote(node.getQuestion())).append(",");
        sb.append("\"responses\":{");
        for (Map.Entry<String, Node> entry : node.getResponses().entrySet()) {
            sb.append(JSONObject.quote(entry.getKey())).append(":");
            sb.append(nodeToJson(entry.getValue()));
            sb.append(",");
        }
        // An empty responses map adds no comma, so there is nothing to strip and the object stays
        // as {}.
        if (!node.getResponses().isEmpty()) {
            sb.deleteCharAt(sb.length() - 1); // Remove the trailing comma
        }
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }
    /**
     * A parse or shape error is printed and stops the loop, and the Knowledgebase is returned with
     * whatever roots were added before the failure, possibly none.
     */
    public static Knowledgebase jsonToKnowledgebase(String json) {
        Knowledgebase kb = new Knowledgebase();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String rootQuestion = keys.next();
                // getJSONObject throws when a root value is not an object, which lands in the
                // catch below.
                JSONObject rootNodeJson = jsonObject.getJSONObject(rootQuestion);
                Knowledgebase.Node rootNode = jsonToNode(rootNodeJson);
                kb.addRootNode(rootQuestion, rootNode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return kb;
    }
    /**
     * Rebuilds one node and its subtree; a missing "question" or "responses" key, or a non-object
     * child, makes this level return null, and the caller stores that null as the child.
     */
    private static Knowledgebase.Node jsonToNode(JSONObject nodeJson) {
        try {
            String question = nodeJson.getString("question");
            Knowledgebase.Node node = new Knowledgebase.Node(question);
 
            JSONObject responsesJson = nodeJson.getJSONObject("responses");
            Iterator<String> responseKeys = responsesJson.keys();
            while (responseKeys.hasNext()) {
                String response = responseKeys.next();
                JSONObject nextNodeJson = responsesJson.getJSONObject(response);
                Knowledgebase.Node nextNode = jsonToNode(nextNodeJson);
                node.addResponse(response, nextNode);
            }
            return node;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
