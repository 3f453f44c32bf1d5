/*
 * Opens the customer service screen from the Mine tab and checks the message list that its local
 * question-and-answer logic builds as the user sends. A tap of send with the input empty leaves
 * two entries. Sending "常见问题" adds a numbered menu, and sending a menu number adds the user's
 * message followed by the matching answer.
 */
package com.dorvevia.pigdating.controller.customerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.pigdating.MineAppTest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.customerservice.adapter.CustomerServiceAdapter;
import com.dorvevia.pigdating.controller.main.MainActivity;

import org.junit.Test;

/** J28: the local question-and-answer screen. */
public class CustomerServiceActivityTest extends MineAppTest {

    @Test
    public void menuAndNumberedAnswersFollowTheUsersMessages() throws Exception {
        MainActivity main = openMine(newUser(1, "阿海"));
        click(main, R.id.customerServiceLinearLayout);
        CustomerServiceActivity service = open(main, CustomerServiceActivity.class);
        RecyclerView list = service.findViewById(R.id.recycler_view);
        CustomerServiceAdapter adapter = (CustomerServiceAdapter) list.getAdapter();
        EditText input = service.findViewById(R.id.edit_text);
        click(service, R.id.send);
        // Two entries at this point, even though the input was empty when send was tapped.
        assertEquals(2, adapter.getData().size());

        input.setText("常见问题");
        click(service, R.id.send);
        // Index 3 is the reply that follows the user's message at index 2, and it lists option 7.
        assertTrue(adapter.getData().get(3).getMessage().contains("7. 怎么申请注销账号？"));
        input.setText("7");
        click(service, R.id.send);
        // "7" adds two entries, the user's message and its answer, taking the list from four to
        // six.
        assertEquals(6, adapter.getData().size());
        // Rows 4 and 5 line up with data positions 4 and 5 here, so the list adds no header rows
        // before the data.
        assertEquals("7", text(row(list, 4).findViewById(R.id.jmui_msg_content)));
        assertEquals("您好，注销账号在设置里面，点击注销即可。", text(row(list, 5).findViewById(R.id.jmui_msg_content)));
    }
}
