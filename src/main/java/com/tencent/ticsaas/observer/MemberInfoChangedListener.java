/*
 * Notified with the classroom's member list when that list changes.
 */
package com.tencent.ticsaas.observer;

import com.tencent.ticsaas.core.member.MemberDetailInfo;

import java.util.List;

/**
 * 课堂成员列表变化监听
 */
public interface MemberInfoChangedListener {

    void onMemberInfoChanged(List<MemberDetailInfo> members);
}
