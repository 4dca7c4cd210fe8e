/*
 * Parses a question reply into the option labels that make up the correct answer, such as ["B"].
 * The correct_answer array is read only when the base error code is zero; any other code leaves
 * the list empty.
 */
package com.tencent.ticsaas.core.question.protocol;

import com.tencent.ticsaas.core.base.NormalReponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * question/reply reply: {"error_code":0,"error_msg":"","correct_answer":["B"]}, the options that
 * make the right answer.
 */
public class AnswerResponse extends NormalReponse {

    private List<String> correctAnswers = new ArrayList<>();

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        if (errorCode != 0) {
            return;
        }
        // getJSONArray throws JSONException when the key is absent, so a successful reply must
        // carry correct_answer.
        JSONArray answers = jsonObject.getJSONArray("correct_answer");
        for (int i = 0; i < answers.length(); i++) {
            correctAnswers.add(answers.getString(i));
        }
    }

    public List<String> getCorrectAnswers() {
        return correctAnswers;
    }
}
