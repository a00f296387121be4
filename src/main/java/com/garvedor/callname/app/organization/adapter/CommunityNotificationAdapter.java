/*
 * Shows association notifications in one list with two row layouts, chosen by msg_type.
 * Invitations (type 0) get a layout with agree and reject buttons, while position changes, exits
 * and dissolutions (types 1 to 3) share a second layout. The list constructor installs a
 * MultiTypeDelegate that turns msg_type into the view type, and convert switches on the same
 * number to fill the title, text, operator and time. For invitations, convert also uses user_type
 * to show either the action buttons or the recorded answer. Only the list constructor registers
 * these layouts.
 */
package com.garvedor.callname.app.organization.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetMsgListBean;

import java.util.List;

public class CommunityNotificationAdapter extends BaseQuickAdapter<GetMsgListBean.DataBean, BaseViewHolder>{

    /**
     * Holds the type of the row bound most recently. It is overwritten in every convert call, so
     * it carries no state for any particular row.
     */
    int msgType;

    public CommunityNotificationAdapter(int layoutResId, @Nullable List<GetMsgListBean.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Multi-type constructor: the item's own msg_type decides which layout each row inflates.
     */
    public CommunityNotificationAdapter(@Nullable List<GetMsgListBean.DataBean> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<GetMsgListBean.DataBean>() {
            @Override
            protected int getItemType(GetMsgListBean.DataBean dataBean) {
                // The returned number is used as the view type. Layouts are registered below only
                // for the values 0 to 3.
                return dataBean.getMsg_type();
            }
        });

        // Each registerItemType call returns the delegate, which is why the four registrations
        // chain. Types 1, 2 and 3 all inflate the same type_two layout.
        getMultiTypeDelegate().
                registerItemType(0,R.layout.community_notification_type_one).//邀请消息
                registerItemType(1,R.layout.community_notification_type_two).//职位消息变动
                registerItemType(2,R.layout.community_notification_type_two).//退出消息
                registerItemType(3,R.layout.community_notification_type_two);//解散消息

    }

    public CommunityNotificationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GetMsgListBean.DataBean item) {
        // The switch uses the same value that picked the layout, so the view ids set in each case
        // exist in the row that was inflated.
        msgType = item.getMsg_type();
        switch (msgType){
            case 0:
                //邀请消息
                helper.setText(R.id.tv_notification_title,"邀请通知");
                helper.setText(R.id.tv_notification_details,item.getMsg_text());
                helper.setText(R.id.tv_notification_person,"操作人:"+item.getUser_name());
                helper.setText(R.id.tv_notification_time,item.getTime());
                // For invitations, user_type 0 means the invitation is unanswered, so the buttons
                // are shown. 1 shows "同意" and 2 shows "拒绝", with the buttons hidden. Any other
                // value changes no visibility, so a recycled row keeps whatever the previous
                // invitation showed.
                if (item.getUser_type() == 0){
                    helper.setVisible(R.id.tv_isAgree,false);
                    helper.setVisible(R.id.btn_agree,true);
                    helper.setVisible(R.id.btn_against,true);
                    // The buttons are registered as child clicks only while the invitation is
                    // unanswered. Taps are reported with the row position, so the handler can find
                    // the item in the data list.
                    helper.addOnClickListener(R.id.btn_agree);
                    helper.addOnClickListener(R.id.btn_against);
                }else if (item.getUser_type() == 1){
                    helper.setText(R.id.tv_isAgree,"同意");
                    helper.setVisible(R.id.tv_isAgree,true);
                    helper.setVisible(R.id.btn_agree,false);
                    helper.setVisible(R.id.btn_against,false);
                }else if (item.getUser_type() == 2){
                    helper.setText(R.id.tv_isAgree,"拒绝");
                    helper.setVisible(R.id.tv_isAgree,true);
                    helper.setVisible(R.id.btn_agree,false);
                    helper.setVisible(R.id.btn_against,false);
                }
                break;
            case 1:
                //职位变动消息
                helper.setText(R.id.tv_notification_title,"职位通知");
                helper.setText(R.id.tv_notification_details,item.getMsg_text());
                helper.setText(R.id.tv_notification_person,"操作人:"+item.getUser_name());
                helper.setText(R.id.tv_notification_time,item.getTime());
                break;
            case 2:
                //退出消息
                helper.setText(R.id.tv_notification_title,"退出通知");
                helper.setText(R.id.tv_notification_details,item.getMsg_text());
                helper.setText(R.id.tv_notification_person,"操作人:"+item.getUser_name());
                helper.setText(R.id.tv_notification_time,item.getTime());
                break;
            case 3:
                //解散消息
                helper.setText(R.id.tv_notification_title,"解散通知");
                helper.setText(R.id.tv_notification_details,item.getMsg_text());
                helper.setText(R.id.tv_notification_person,"操作人:"+item.getUser_name());
                helper.setText(R.id.tv_notification_time,item.getTime());
                break;
            // Any type outside 0 to 3 leaves the row unfilled.
            default:
                break;
        }
    }

    /**
     * Only delegates to the base class, which gets the type from the MultiTypeDelegate when one is
     * set.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
