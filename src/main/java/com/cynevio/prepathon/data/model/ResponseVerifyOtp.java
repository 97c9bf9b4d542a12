/*
 * OTP verification reply with a flag, course usercards and the user.
 */
package com.cynevio.prepathon.data.model;

import com.cynevio.prepathon.models.User;
import com.cynevio.prepathon.models.UserCourse;

import java.util.List;

public class ResponseVerifyOtp {
    public boolean otp_verified;
    public List<UserCourse> course_usercards;
    public User user;
}
