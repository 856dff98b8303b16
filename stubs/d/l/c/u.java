// Stand-in for the HTTP library's request method (obfuscated name u).
package d.l.c;

public enum u {
    POST
}
