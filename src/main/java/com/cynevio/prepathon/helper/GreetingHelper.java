/*
 * Picks a random greeting string from the user's plan, the number of questions attempted today in
 * the current course, and the time of day. The constructor fills two fixed-order string arrays.
 * Each getter maps a progress band and a time-of-day name to an index range in one of them, then
 * pickRandom draws one entry from that range. Positions therefore matter: reordering, inserting or
 * removing entries shifts which messages each branch can return. A getter returns null when the
 * time of day is null or is not one of the four names it matches.
 */
package com.cynevio.prepathon.helper;

import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.domainV1.levelfinder.LevelFinder;
import com.cynevio.prepathon.models.Counts;
import com.cynevio.prepathon.models.User;
import com.cynevio.prepathon.models.ValidateEntities;

import java.util.Arrays;
import java.util.Random;

public class GreetingHelper {

    /**
     * These field initializers run before the constructor body, so the greetings use the user,
     * points and level as they stood when the helper was constructed.
     */
    User self = UsersApi.self();
    int points = Counts.getPoints();
    LevelFinder levelFinder = new LevelFinder();
    /**
     * Stays null unless the user exists and has a non-empty username, because only then does the
     * constructor fill the arrays.
     */
    public String[] greetingForFreeUser;
    String[] greetingForPaidUser;


    public GreetingHelper() {
        if (self != null && self.username != null && !self.username.isEmpty()) {
             // Indexes 0 to 17 serve users with questions still remaining, grouped by time of day.
             // Indexes 18 to 29 serve users who have reached the free daily limit. Index 10 shows
             // the current level and the next one.
             greetingForFreeUser = new String[]{
                    "It's a great day to learn, " + self.username,
                    "Wake it and shake it! Let's make today count!",
                    "Some breakfast for your brain?",
                    "Let's crunch some problems for breakfast.",
                    "Fuel your body. Also, Fuel your brain.",
                    "Get started to get ahead!",
                    "Practice makes us perfect, " + self.username,
                    "Let's make some amazing progress today.",
                    "Carpe diem, " + self.username,
                    "A problem is waiting to be solved, " + self.username,
                    "You know what's better than Level " + levelFinder.getUserLevel(points) + "? Level " + (levelFinder.getUserLevel(points)+1) + "! Let's go!",
                    "Do today, what you can do today.",
                    "Don't put off for tomorrow, what you can do today.",
                    "A billion starts with one. Start counting, " + self.username,
                    "Always get plenty of sleep, if you can.",
                    "Staying up late, I see. Me too!",
                    "Push yourself, but get enough sleep.",
                    "Fuel your body. Also, Fuel your brain.",
                    "Good going, " + self.username,
                    "It's time_of_day and you're already done? Wow! \uD83C\uDF89 Time to go Pro?",
                    "You're ticking faster than the clock today. good job, " + self.username,
                    "It's time_of_day and you're already done? Wow! \uD83C\uDF89 Time to go Pro?",
                    "You're ticking faster than the clock today. good job, " + self.username,
                    "Luck favours your effort. Good going, " + self.username,
                    "Well done!",
                    "It's been a very productive day, "+self.username,
                    "You're one step closer. Good Job!",
                    "Always get plenty of sleep, if you can.",
                    "When using this app outdoors, be safe.",
                    "Your will is admirable, " + self.username
            };
             // Indexes 0 to 16 serve 20 to 49 attempts, grouped by time of day, and indexes 17 to
             // 21 serve 50 or more attempts.
             greetingForPaidUser = new String[]{
                    "Good going, " + self.username,
                    "What an early start! Good going, " + self.username,
                    "You're ticking faster than the clock today. good job,  " + self.username,
                    "Ride with ambition, " + self.username,
                    "What an early start! Good going, " + self.username,
                    "You're ticking faster than the clock today. good job,  " + self.username,
                    "Luck favours your effort. Good going, " + self.username,
                    "Keep up the good work!",
                    "It's been a very productive day, "+self.username,
                    "Had dinner? Food is as important as practice",
                    "You're one step closer. Good Job!",
                    "Keep this going, and you're a winner!",
                    "Always get plenty of sleep, if you can.",
                    "When using this app outdoors, be safe.",
                    "Push yourself, but get enough sleep.",
                    "You're up all night to get lucky. ;)",
                    "Your will is admirable, " + self.username,
                    "Wow. you're awesome.",
                    "You're on a roll!",
                    "There is no stopping you! ",
                    "Wow. You've beat the pulp out of time.",
                    "Amazing. Speed is your middle name, " + self.username,
                    "Victory is yours."
            };

        }
    }

    public String getGreetingMessageForFreeUser() {
        String greet = null;
        // The free daily allowance is 10 questions: 7 attempted gives 3 remaining, and 12
        // attempted is clamped to 0 rather than -2, so the count is never negative.
        int remainingQuestions = Math.max(0, 10 - (ValidateEntities.getQuestionsAttempted(System.currentTimeMillis(), SharedPreferenceHelper.getCurrentCourseId())));
        String timeOfDay = TimeHelper.getTimeOfDay();

        // Because pickRandom excludes endIndex, morning draws from indexes 0 to 4, afternoon 6 to
        // 8, evening 10 to 12 and night 14 to 16.
        if (remainingQuestions > 0) {

            if (timeOfDay != null) {
                if (timeOfDay.equalsIgnoreCase("Morning"))

                    greet = pickRandom(0,5,greetingForFreeUser);

                else if (timeOfDay.equalsIgnoreCase("Afternoon"))

                    greet = pickRandom(6,9,greetingForFreeUser);

                else if (timeOfDay.equalsIgnoreCase("Evening"))

                    greet = pickRandom(10,13,greetingForFreeUser);

                else if (timeOfDay.equalsIgnoreCase("Night"))

                    greet = pickRandom(14,17,greetingForFreeUser);
            }
        }
        else if (remainingQuestions == 0)
        {
            // Once the limit is reached, morning draws from indexes 18 to 19, afternoon 21 to 22,
            // evening 24 to 25 and night 27 to 28.
            if (timeOfDay != null) {
                if (timeOfDay.equalsIgnoreCase("Morning"))

                    greet = pickRandom(18,20,greetingForFreeUser);

                else if (timeOfDay.equalsIgnoreCase("Afternoon"))

                    greet = pickRandom(21,23,greetingForFreeUser);

                else if (timeOfDay.equalsIgnoreCase("Evening"))

                    greet = pickRandom(24,26,greetingForFreeUser);

                else if (timeOfDay.equalsIgnoreCase("Night"))

                    greet = pickRandom(27,29,greetingForFreeUser);
            }
        }
        return greet;
    }


    public String getGreetingMessageForPaidUser()
    {
        String greet = null;
        // The questions attempted in the current course today.
        int attemptedQuestions =  ValidateEntities.getQuestionsAttempted(System.currentTimeMillis(), SharedPreferenceHelper.getCurrentCourseId());

        String timeOfDay = TimeHelper.getTimeOfDay();
        // Under 20 attempts a paid user gets free-user greetings, using the same index ranges as
        // the free getter.
        if(attemptedQuestions < 20)
        {
            if(timeOfDay!=null)
            {
                if (timeOfDay.equalsIgnoreCase("Morning"))

                    greet = pickRandom(0,5,greetingForFreeUser);

                else if (timeOfDay.equalsIgnoreCase("Afternoon"))

                    greet = pickRandom(6,9,greetingForFreeUser);

                else if (timeOfDay.equalsIgnoreCase("Evening"))

                    greet = pickRandom(10,13,greetingForFreeUser);

                else if (timeOfDay.equalsIgnoreCase("Night"))

                    greet = pickRandom(14,17,greetingForFreeUser);
            }
        }
        else if (attemptedQuestions>=20 && attemptedQuestions<50) {

            if (timeOfDay != null) {
                // For 20 to 49 attempts the paid array is used: morning 0 to 2, afternoon 4 to 5,
                // evening 7 to 10, night 12 to 15.
                if (timeOfDay.equalsIgnoreCase("Morning")){

                    greet = pickRandom(0, 3, greetingForPaidUser);
                }
                else if (timeOfDay.equalsIgnoreCase("Afternoon"))

                    greet = pickRandom(4,6,greetingForPaidUser);

                else if (timeOfDay.equalsIgnoreCase("Evening"))

                    greet = pickRandom(7,11, greetingForPaidUser);

                else if (timeOfDay.equalsIgnoreCase("Night"))

                    greet = pickRandom(12, 16, greetingForPaidUser);
            }
        }
       else if(attemptedQuestions>=50)

        {
             // From 50 attempts on, the time of day is ignored and any of indexes 17 to 21 can be
             // drawn.
             greet = pickRandom(17,22,greetingForPaidUser);
        }

        return greet;
    }


   /**
    * Returns a uniformly random element of array from startIndex up to but excluding endIndex, so
    * (0, 5) can return indexes 0 to 4. Callers must pass endIndex greater than startIndex, because
    * an empty copy makes Random.nextInt(0) throw IllegalArgumentException.
    */
   public String pickRandom(int startIndex, int endIndex, String[] array)
    {
        String candidates[] = Arrays.copyOfRange(array, startIndex,endIndex);
        int idx = new Random().nextInt(candidates.length);
        return candidates[idx];
    }
}
