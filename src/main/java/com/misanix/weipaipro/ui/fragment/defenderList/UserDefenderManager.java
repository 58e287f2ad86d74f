/*
 * Sends follow requests and routes each asynchronous reply back to the button and user that
 * started it. Three lists hold the client, button and user at one shared index. defenderUser
 * appends to all three, and requestFinished finds the handle's index among the clients, reports
 * success to the handler or toasts the reason, then drops that index. cancelUpdateButton removes a
 * button's pending entries so that late replies are ignored.
 */
package com.misanix.weipaipro.ui.fragment.defenderList;

import android.widget.Button;
import android.widget.Toast;

import com.misanix.weipaipro.api.ApiClient;
import com.misanix.weipaipro.api.ApiClientHandler;
import com.misanix.weipaipro.api.response.defenderList.DefenderInfo;
import com.misanix.weipaipro.api.response.followUser.FollowUserResponse;
import com.misanix.weipaipro.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 按下标对应保存每个请求的ApiClient、按钮和用户
 */
public class UserDefenderManager implements ApiClientHandler {

    /**
     * An index here keys the other two lists, so all three must be added to and removed from
     * together.
     */
    private List<ApiClient> _clientsList;
    private List<Button> _followButtonsList;
    private List<DefenderInfo> _usersList;
    private DefenderUserManagerHandler _followUserManagerHandler;

    public UserDefenderManager(DefenderUserManagerHandler followUserManagerHandler) {
        _followUserManagerHandler = followUserManagerHandler;
        _clientsList = new ArrayList<ApiClient>();
        _followButtonsList = new ArrayList<Button>();
        _usersList = new ArrayList<DefenderInfo>();
    }

    /**
     * The lists are filled before the async call, so the entry already exists when requestFinished
     * looks up this client.
     */
    public void defenderUser(Button userDefenderButton, DefenderInfo defenderUser, String operateState, String fromUserId, String toUserId) {
        ApiClient asyncClient = new ApiClient(this);
        _clientsList.add(asyncClient);
        _followButtonsList.add(userDefenderButton);
        _usersList.add(defenderUser);
        asyncClient.asyncFollowUser(this, operateState, fromUserId, toUserId);
    }

    @Override
    public void requestFinished(Object handle,Object responseObject) {
        // A result of -1 means the entry was cancelled or already handled, and the reply is
        // dropped.
        int descIndex = this._clientsList.indexOf(handle);
        if (descIndex!=-1){
            Button userDefenderButton = _followButtonsList.get(descIndex);
            FollowUserResponse followUserResponse = (FollowUserResponse) responseObject;
            // Only state 1 counts as success; any other value shows the response's reason text.
            if (followUserResponse.getState()==1){
                DefenderInfo defenderUser = _usersList.get(descIndex);
                _followUserManagerHandler.onChangeFollowUser(defenderUser,userDefenderButton);
            }else{
                Toast.makeText(App.getInstance().getApplicationContext(), followUserResponse.getReason(), Toast.LENGTH_SHORT).show();
            }
            // Removing the same index from every list keeps them aligned.
            this._followButtonsList.remove(descIndex);
            this._clientsList.remove(descIndex);
            this._usersList.remove(descIndex);
        }
    }

    public void cancelUpdateButton(Button userDefenderButton) {
        int descIndex = this._followButtonsList.indexOf(userDefenderButton);
        // This loops because one button may have several pending requests.
        while (descIndex != -1){
            this._followButtonsList.remove(descIndex);
            this._clientsList.remove(descIndex);
            this._usersList.remove(descIndex);
            descIndex = this._followButtonsList.indexOf(userDefenderButton);
        }
    }

    public interface DefenderUserManagerHandler{
        public void onChangeFollowUser(DefenderInfo defenderUser, Button userDefenderButton);
    }

}
