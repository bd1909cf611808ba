// Stand-in for Unity's player, which no registry serves: only the member this plug-in calls.
// Unity delivers the message to a method of a game object; here each message is printed as one line.
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
    }
}
