/*
 * Callbacks for submitting or retaking a quiz.
 */
package com.cynevio.prepathon.domainV3;

public interface SubmitAndRetakeQuizClickManager {
	void submitQuiz();

	void retakeQuiz();
}
