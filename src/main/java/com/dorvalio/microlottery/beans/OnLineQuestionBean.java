/*
 * Holds one question together with its answer text.
 */
package com.dorvalio.microlottery.beans;

public class OnLineQuestionBean {
	String Question;
	String Answer;

	public String getQuestion() {
		return Question;
	}

	public void setQuestion(String question) {
		Question = question;
	}

	public String getAnswer() {
		return Answer;
	}

	public void setAnswer(String answer) {
		Answer = answer;
	}
}
