/*
 * Declares Request as a Message, with a nested Response that is also a Message.
 */
package unnamed

interface Request : Message {
    interface Response : Message
}
