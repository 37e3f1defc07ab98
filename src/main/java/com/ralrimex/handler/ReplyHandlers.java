/*
 * Builds the dispatcher that maps each server reply id, 1201 through 1208, to its handler; the
 * activity's connection, LoopbackServer and the tests all take their dispatcher from create.
 */
package com.ralrimex.handler;

import com.net.PacketDispatcher;

/**
 * The server's reply ids and their handlers.
 */
public class ReplyHandlers {
	/**
	 * Each call builds a new dispatcher, so no two callers share one.
	 */
	public static PacketDispatcher create() {
		PacketDispatcher dispatcher = new PacketDispatcher();
		dispatcher.register(1201, new ChallengeInfoHandler());
		dispatcher.register(1202, new CommerceListHandler());
		dispatcher.register(1203, new FriendDeleteHandler());
		dispatcher.register(1204, new FriendRelationHandler());
		dispatcher.register(1205, new InheritHandler());
		dispatcher.register(1206, new MissionFinishHandler());
		dispatcher.register(1207, new ResultHandler());
		dispatcher.register(1208, new RewardHandler());
		return dispatcher;
	}
}
