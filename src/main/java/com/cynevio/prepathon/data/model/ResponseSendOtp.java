/*
 * OTP send reply with sent and verified flags, the user and course usercards.
 */
package com.cynevio.prepathon.data.model;

import com.cynevio.prepathon.models.User;
import com.cynevio.prepathon.models.UserCourse;

import java.util.List;

public class ResponseSendOtp {
    public boolean otp_sent;
    public boolean otp_verified;
    public User user;
    public List<UserCourse> course_usercards;
}
