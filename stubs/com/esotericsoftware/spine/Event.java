// Stand-in for the Spine 2.x runtime Event (not served by any registry); only a listener parameter type here.
package com.esotericsoftware.spine;

public class Event {
}
