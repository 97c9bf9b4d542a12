/*
 * Response holding suggested username strings, the kind UserNameSuggestionsAdapter.addUserNames
 * turns into rows.
 */
package com.cynevio.prepathon.auth.model.response;

import java.util.List;

public class UserNameSuggestionsResponse {
  public List<String> suggestions;
}
