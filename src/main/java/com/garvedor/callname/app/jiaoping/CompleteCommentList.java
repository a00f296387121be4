/*
 * Shows the activity_complete_comment_list layout and does nothing else; no intent extras are
 * read.
 */
package com.garvedor.callname.app.jiaoping;

import android.app.Activity;
import android.os.Bundle;

import com.garvedor.callname.R;

public class CompleteCommentList extends Activity  {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_complete_comment_list);
  }
}
