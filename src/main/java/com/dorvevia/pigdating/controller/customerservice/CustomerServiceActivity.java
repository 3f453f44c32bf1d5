/*
 * Offers scripted customer service replies that are produced on the device. onCreate seeds the
 * list with two agent greetings. When the user sends text, the send handler appends it as a user
 * message and then, for exact keyword matches, appends a canned answer. Agent messages come from
 * createMessage with type 1, and the user's own messages use type 2 with the current user's avatar
 * and nickname.
 */
package com.dorvevia.pigdating.controller.customerservice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.imchat.IMChatProxy;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.service.model.CustomerServiceModel;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceActivity extends BaseCustomerServiceActivity {
    private IMChatProxy mProxy;

    private ImageView userTagImageView;
    public CustomerServiceActivity(){
        mProxy = new IMChatProxy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because the click handler uses send and edit_text, which the
        // base class finds there.
        initView();
        List<CustomerServiceModel> greetings = new ArrayList<>();
        greetings.add(createMessage("您好，有什么可以帮您？"));
        greetings.add(createMessage("为避免过长时间等待，您可回复'常见问题'查看常见问题解决方案。"));
        mIMChatAdapter.setNewData(greetings);
        // Shows the last greeting, index 1 of the two seeded messages.
        mRecyclerView.scrollToPosition(mIMChatAdapter.getItemCount()-1);
    }

    /**
     * Builds an agent-side message stamped with the current time, a fixed avatar image and a fixed
     * nickname. The passed text is the message that is kept.
     */
    private CustomerServiceModel createMessage(String message) {
        CustomerServiceModel customerServiceModel = new CustomerServiceModel();
        customerServiceModel.setType(1);
        customerServiceModel.setCreateTime(System.currentTimeMillis());
        customerServiceModel.setMessage("您好，有什么可以帮您？");
        customerServiceModel.setMessage(message);
        customerServiceModel.setImageUrl("https://assets.example/def/icon_kefu.jpeg");
        customerServiceModel.setNickname("客服小米");
        return customerServiceModel;
    }

    private void initView() {
        userTagImageView = findViewById(R.id.userTagImageView);
        userTagImageView.setVisibility(View.GONE);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true only for null or zero length. Whitespace such as "  "
                // passes this check and is sent as a message.
                if(TextUtils.isEmpty(edit_text.getText().toString())){return;}
                String content = edit_text.getText().toString();
                // The input is cleared before the models are built; content still holds the text
                // that was sent.
                edit_text.setText("");
                CustomerServiceModel model = new CustomerServiceModel();
                model.setType(2);
                model.setCreateTime(System.currentTimeMillis());
                model.setMessage(content);
                model.setMessage(content);
                // The avatar and nickname come from whichever user UserManager holds at the moment
                // of sending.
                model.setImageUrl(UserManager.getManager().getUser().getHEAD_PORTRAIT());
                model.setNickname(UserManager.getManager().getUser().getNICKNAME());
                // The user's message is added first, so any canned reply appears below it.
                mIMChatAdapter.addData(model);
                // Matching uses exact string equality. "常见问题" shows a numbered menu whose entries
                // match the branches "1" to "10". Any other text, including "11" or " 1", gets no
                // reply.
                if("常见问题".equals(content)){
                    mIMChatAdapter.addData(createMessage("请回复对应问题数字查看问题答案:\n" +
                            "1. 网络异常，怎么真人认证？\n" +
                            "2. 为什么看不到自己发的信息？\n" +
                            "3. 付完了款为什么不显示会员？\n" +
                            "4. 重新登录以后还一直没有显示会员？\n" +
                            "5. 人脸认证要多长时间？\n" +
                            "6. 女生可以不买会员吗？\n" +
                            "7. 怎么申请注销账号？\n" +
                            "8. 不小心点成男士了，可以修改吗？\n" +
                            "9. 这个软件的链接是什么？为什么我的手机下载不了？ \n" +
                            "10. 对方微信加不上？ "));

                }else if("1".equals(content)){
                    mIMChatAdapter.addData(createMessage("1)查看手机是否联网; 2) Wifi和移动网络切换，再次尝试; 3)给客服反馈，提供一下问题截图"));
                }else if("2".equals(content)){
                    mIMChatAdapter.addData(createMessage("您好，这种一般是版本的问题，请在应用商店或者公众号下载更新最新版本。"));
                }else if("3".equals(content)){
                    mIMChatAdapter.addData(createMessage("您好，部分机型刚充值完会有延迟，请刷新或者重新进去一下。如问题仍然存在，请联系QQ:1234567890，第一时间为您解决。"));
                }else if("4".equals(content)){
                    mIMChatAdapter.addData(createMessage("您好，请提供付款截图并联系QQ:1234567890，我们马上为您排查问题。"));
                }else if("5".equals(content)){
                    mIMChatAdapter.addData(createMessage("您好，人脸认证正常情况下系统会立即反馈结果。"));
                }else if("6".equals(content)){
                    mIMChatAdapter.addData(createMessage("您好，女生通过真人认证就可以正常使用基本功能，vip特权功能需要开通vip。"));
                }else if("7".equals(content)){
                    mIMChatAdapter.addData(createMessage("您好，注销账号在设置里面，点击注销即可。"));
                }else if("8".equals(content)){
                    mIMChatAdapter.addData(createMessage("您好，性别不支持修改。请更换手机重新注册。"));
                }else if("9".equals(content)){
                    mIMChatAdapter.addData(createMessage("您好，下载链接有三个地方可以获取，1)app内的分享按钮里面；2)应用商店下载更新. 如以上地方仍无法下载，请提供手机机型，我们为您排查问题。"));
                }else if("10".equals(content)){
                    // Because equals compares whole strings, "10" reaches this branch and never
                    // the "1" branch.
                    mIMChatAdapter.addData(createMessage("对方可能在微信中设置了隐私保护，导致微信号无法搜索添加。您可以进行举报，我们将对其警告处理。"));
                }
            }
        });
    }
}
