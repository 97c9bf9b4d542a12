/*
 * Plain holder for one leaderboard entry, comparable by rank.
 */
package com.cynevio.prepathon.domainV2.model;

import android.support.annotation.NonNull;

import java.util.List;

public class LeaderboardUser implements Comparable<LeaderboardUser>{
    public long id,points,rank,last_score;
    public String username,avatar_url,direction,content_type,description;
    public boolean has_more;
    public List<String> cohorts;

    @Override
    public int compareTo(@NonNull LeaderboardUser another) {
        // Larger rank values sort first: rank 3 against rank 7 returns 1, so 7 precedes 3 in an
        // ascending sort.
        return this.rank > another.rank ? -1
                : (this.rank < another.rank) ? 1 : 0;
    }
}
