// Server stand-in: the one list of route files; each part adds its file here with a one-line insert.
package com.cynevio.prepathon.stubserver;

import java.util.Arrays;
import java.util.List;

public final class Routes {

    private Routes() {
    }

    static List<RoutePart> all() {
        return Arrays.asList(
                new UploadRoutes(),
                new StartRoutes(),
                new AuthRoutes(),
                new ExploreRoutes(),
                new FeedRoutes(),
                new ChannelRoutes(),
                new ProfileRoutes(),
                new PaymentRoutes(),
                new QuizRoutes(),
                new ItemRoutes(),
                new CommentRoutes(),
                new InviteRoutes(),
                new FeedbackRoutes(),
                new DiscussRoutes(),
                new ProductRoutes(),
                new BotRoutes(),
                new LeaderboardRoutes(),
                new StreamFeedRoutes(),
                new SearchRoutes(),
                new CourseRoutes(),
                new MessageRoutes(),
                new OldUserRoutes()
        );
    }

    static void registerAll(Router router, Store store) {
        for (RoutePart part : all()) {
            part.register(router, store);
        }
    }
}
