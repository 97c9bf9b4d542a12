/*
 * Supplies the fragments and tab titles for a single-channel pager screen. Both getItem and
 * getPageTitle pick one of four position tables based on isPrivateChannel and showTopicsTab. With
 * topics the tabs run Feed, Topics, Questions, Saved, About; without topics the Topics tab is
 * dropped and the later tabs shift down one slot. The page count is not derived from the flags, so
 * callers must set it with setItemCount and keep it matched to setTabFlags before the pager asks
 * for pages.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cynevio.prepathon.domainV3.model.responsemodel.SingleChannelResponse;

/**
 * Because this is a FragmentStatePagerAdapter, pages that scroll out of range may be destroyed
 * with their state saved, and getItem is called again to build a fresh fragment. The flags must
 * therefore stay stable while the pager is showing.
 */
public class SingleChannelPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * getCount returns this value as is. A layout with topics and About needs 5, with topics but
     * no About needs 4, and without topics needs one fewer in each case. If it is set to 5 while
     * showAboutTab is false, asking for position 4 throws.
     */
    private int itemCount;
    /**
     * Only this flag and showTopicsTab choose the table. The other flags change the tab layout or
     * are just passed on to the fragments.
     */
    private boolean isPrivateChannel;
    /**
     * This flag and the two that follow are only forwarded to each content fragment's newInstance
     * and play no part in tab selection.
     */
    private boolean isPaidChannel;
    private boolean hasPurchased;
    private boolean hasJoinedChannel;
    /**
     * Decides whether the last slot (index 4 with topics, 3 without) is a valid About tab or an
     * exception.
     */
    private boolean showAboutTab;
    private boolean showTopicsTab;
    /**
     * Filled from the constructor's course_key argument and passed to every tab except About.
     */
    private String channel_key;
    /**
     * Only channel_info is read, and only when the About page or its fragment is created, so it
     * must be non-null by then.
     */
    private SingleChannelResponse singleChannelResponse;

    public SingleChannelPagerAdapter(FragmentManager fm, String course_key,
                                     SingleChannelResponse singleChannelResponse) {
        super(fm);
        this.channel_key = course_key;
        this.singleChannelResponse = singleChannelResponse;
    }

    /**
     * Positions past the chosen table return null, so getCount must not go beyond that table's
     * size.
     */
    @Override
    public Fragment getItem(int position) {
        if (isPrivateChannel) {
            if (showTopicsTab) {
                return inflateTabForPrivateChannelWithTopics(position);
            } else {
                return inflateTabForPrivateChannelWithoutTopics(position);
            }
        } else {
            if (showTopicsTab) {
                return inflateTabForPublicChannelWithTopics(position);
            } else {
                return inflateTabForPublicChannelWithoutTopics(position);
            }
        }
    }

    /**
     * Must follow the same branching as getItem so that each title matches the fragment at the
     * same position.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if (isPrivateChannel) {
            if (showTopicsTab) {
                return getPageTitleForPrivateChannelWithTopics(position);
            } else {
                return getPageTitleForPrivateChannelWithoutTopics(position);
            }
        } else {
            if (showTopicsTab) {
                return getPageTitleForPublicChannelWithTopics(position);
            } else {
                return getPageTitleForPublicChanelWithoutTopics(position);
            }
        }
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    /**
     * The pager is not notified here. If the pager is already attached, the caller must trigger a
     * data-set change after updating the count.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Changing showTopicsTab or isPrivateChannel after pages exist changes which fragment sits at
     * each position. Any already-built fragments keep the old arguments.
     */
    public void setTabFlags(boolean isPrivateChannel, boolean isPaidChannel, boolean hasPurchased,
                            boolean hasJoinedChannel, boolean showAboutTab, boolean showTopicsTab) {
        this.isPrivateChannel = isPrivateChannel;
        this.isPaidChannel = isPaidChannel;
        this.hasPurchased = hasPurchased;
        this.hasJoinedChannel = hasJoinedChannel;
        this.showAboutTab = showAboutTab;
        this.showTopicsTab = showTopicsTab;
    }

    /**
     * Five-slot table. Every content tab gets the same key and flags, and the question tab gets an
     * extra false argument.
     */
    private Fragment inflateTabForPrivateChannelWithTopics(int position) {
        switch (position) {
            case 0:
                return SingleChannelFeedFragment.newInstance(channel_key, isPaidChannel,
                                                             hasPurchased, hasJoinedChannel);
            case 1:
                return SingleChannelTopicListFragment.newInstance(channel_key, isPaidChannel,
                                                                  hasPurchased, hasJoinedChannel);
            case 2:
                return SingleChannelQuestionFragment.newInstance(channel_key, isPaidChannel,
                                                                 hasPurchased, hasJoinedChannel, false);
            case 3:
                return SingleChannelSavedItemsFragment.newInstance(channel_key, isPaidChannel,
                                                                   hasPurchased, hasJoinedChannel);
            case 4:
                // With showAboutTab false, the count must be 4, which keeps position 4 from being
                // requested.
                if (showAboutTab) {
                    return SingleChannelAboutFragment.newInstance(singleChannelResponse.channel_info);
                } else {
                    throw new IllegalArgumentException("Discrepancy in tab count and fragments for private channel with topics");
                }
            default:
                return null;
        }
    }

    /**
     * Four-slot table: with no Topics tab, Questions moves to 1, Saved to 2 and About to 3.
     */
    private Fragment inflateTabForPrivateChannelWithoutTopics(int position) {
        switch (position) {
            case 0:
                return SingleChannelFeedFragment.newInstance(channel_key, isPaidChannel,
                                                             hasPurchased, hasJoinedChannel);
            case 1:
                return SingleChannelQuestionFragment.newInstance(channel_key, isPaidChannel,
                                                                 hasPurchased, hasJoinedChannel, false);
            case 2:
                return SingleChannelSavedItemsFragment.newInstance(channel_key, isPaidChannel,
                                                                   hasPurchased, hasJoinedChannel);
            case 3:
                // About is only valid at index 3 here. With it hidden, the count must be 3.
                if (showAboutTab) {
                    return SingleChannelAboutFragment.newInstance(singleChannelResponse.channel_info);
                } else {
                    throw new IllegalArgumentException("Discrepancy in tab count and fragments for private channel with topics");
                }
            default:
                return null;
        }
    }

    /**
     * Builds the same four tabs in the same order as the private table without topics.
     */
    private Fragment inflateTabForPublicChannelWithoutTopics(int position) {
        switch (position) {
            case 0:
                return SingleChannelFeedFragment.newInstance(channel_key, isPaidChannel,
                                                             hasPurchased, hasJoinedChannel);
            case 1:
                return SingleChannelQuestionFragment.newInstance(channel_key, isPaidChannel,
                                                                 hasPurchased, hasJoinedChannel, false);
            case 2:
                return SingleChannelSavedItemsFragment.newInstance(channel_key, isPaidChannel,
                                                                   hasPurchased, hasJoinedChannel);
            case 3:
                if (showAboutTab) {
                    return SingleChannelAboutFragment.newInstance(singleChannelResponse.channel_info);
                } else {
                    throw new IllegalArgumentException("Discrepancy in tab count and fragments for channel with topics");
                }
            default:
                return null;
        }
    }

    /**
     * Builds the same five tabs in the same order as the private table with topics.
     */
    private Fragment inflateTabForPublicChannelWithTopics(int position) {
        switch (position) {
            case 0:
                return SingleChannelFeedFragment.newInstance(channel_key, isPaidChannel,
                                                             hasPurchased, hasJoinedChannel);
            case 1:
                return SingleChannelTopicListFragment.newInstance(channel_key, isPaidChannel,
                                                                  hasPurchased, hasJoinedChannel);
            case 2:
                return SingleChannelQuestionFragment.newInstance(channel_key, isPaidChannel,
                                                                 hasPurchased, hasJoinedChannel, false);
            case 3:
                return SingleChannelSavedItemsFragment.newInstance(channel_key, isPaidChannel,
                                                                   hasPurchased, hasJoinedChannel);
            case 4:
                if (showAboutTab) {
                    return SingleChannelAboutFragment.newInstance(singleChannelResponse.channel_info);
                } else {
                    throw new IllegalArgumentException("Discrepancy in tab count and fragments for private channel with topics");
                }
            default:
                return null;
        }
    }

    /**
     * Each case must match inflateTabForPrivateChannelWithTopics slot for slot. Reordering one
     * without the other mislabels the pages.
     */
    private String getPageTitleForPrivateChannelWithTopics(int position) {
        switch (position) {
            case 0:
                return "Feed";
            case 1:
                return "Topics";
            case 2:
                return "Questions";
            case 3:
                return "Saved";
            case 4:
                // Throws under the same condition as the fragment table, so a count that is too
                // large fails in both places.
                if (showAboutTab) {
                    return "About";
                } else {
                    throw new IllegalArgumentException(
                            "Discrepancy in tab count and fragments for course with topics");
                }
            default:
                return null;
        }
    }

    /**
     * Mirrors inflateTabForPrivateChannelWithoutTopics: Feed 0, Questions 1, Saved 2, About 3.
     */
    private String getPageTitleForPrivateChannelWithoutTopics(int position) {
        switch (position) {
            case 0:
                return "Feed";
            case 1:
                return "Questions";
            case 2:
                return "Saved";
            case 3:
                if (showAboutTab) {
                    return "About";
                } else {
                    throw new IllegalArgumentException(
                            "Discrepancy in tab count and fragments for course with topics");
                }
            default:
                return null;
        }
    }

    /**
     * Mirrors inflateTabForPublicChannelWithTopics.
     */
    private String getPageTitleForPublicChannelWithTopics(int position) {
        switch (position) {
            case 0:
                return "Feed";
            case 1:
                return "Topics";
            case 2:
                return "Questions";
            case 3:
                return "Saved";
            case 4:
                if (showAboutTab) {
                    return "About";
                } else {
                    throw new IllegalArgumentException(
                            "Discrepancy in tab count and fragments for course with topics");
                }
            default:
                return null;
        }
    }

    /**
     * Mirrors inflateTabForPublicChannelWithoutTopics. For example, position 2 gives "Saved", the
     * same slot where that table builds SingleChannelSavedItemsFragment.
     */
    private String getPageTitleForPublicChanelWithoutTopics(int position) {
        switch (position) {
            case 0:
                return "Feed";
            case 1:
                return "Questions";
            case 2:
                return "Saved";
            case 3:
                if (showAboutTab) {
                    return "About";
                } else {
                    throw new IllegalArgumentException(
                            "Discrepancy in tab count and fragments for course with topics");
                }
            // Out-of-range positions get a null title instead of an exception, unlike a hidden
            // About slot.
            default:
                return null;
        }
    }
}
