/*
 * Holds the leaderboard as a list of users.
 */
package com.cynevio.prepathon.data.model;

import com.cynevio.prepathon.domainV2.model.LeaderboardUser;

import java.util.List;

public class ResponseLeaderboard {
    public List<LeaderboardUser> leaderboard;
}
