package com.pelroria.dreamcircle.Model.Bean;

/**
 * 描述        朋友圈
 */
public class FriendsDreamBean extends BaseBean {
}
